/*
 * Shows a paged feed of class posts in a pull-to-refresh list, with likes, comments and image
 * grids for each post. Fetching and posting run through GetClassCircleTask and ClassCircleComment.
 * Results come back as EventBase messages that onEventMainThread dispatches by their text. The
 * fields pageIndex and isFirstPage are set by whatever starts a refresh and read when the result
 * arrives, so the handler knows whether to replace or append. The adapter writes into the same
 * list instance the activity owns, so changing that list and calling notifyDataSetChanged redraws
 * the rows. Liking a post records the row in indexZan so the success handler can add a local like
 * entry.
 */
package com.prileLin.jxt;

import SelvoRo.ClassCircleComment;
import SelvoRo.GetClassCircleTask;

import Control.CircleImageView;
import Control.NoScrollGridView;
import Control.TopNav;

import EventBus.EventBase;

import Helper.AppManager;
import Helper.HttpHelper;
import Helper.TextHelper;

import Http.JsonList.HttpCirclePost;
import Http.JsonModel.CirclePost;
import Http.JsonModel.Comment;

import Model.Student;
import Model.StudentDao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ClassCircleActivity extends Activity {
    /**
     * Pull-down reloads the first page and pull-up loads the next page.
     */
    private PullToRefreshListView listView;
    /**
     * This is the same list instance handed to ClassCircleAdapter. The event handler clears it or
     * appends to it, then notifies the adapter.
     */
    private List<CirclePost> listCirclePosts;
    private ClassCircleAdapter adapter;
    private Context context;
    /**
     * Holds the like button that was clicked last. It stays disabled until a ZAN_ message
     * re-enables it.
     */
    private View btnGood;

    private Student user;

    /**
     * Starts at 0, but every refresh path sets it to 1 before the first request.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Package-private and false by default. onResume and pull-down set it to true; pull-up sets it
     * to false.
     */
    boolean isFirstPage;// 是否是第一页
    /**
     * Position of the post being liked, kept as a decimal string. The ZAN_SUCCESS branch parses
     * it.
     */
    private String indexZan;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shared by the avatar and the image-grid loads. Built in initView.
     */
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_circle);
        AppManager.getAppManager().addActivity(this);
        // Registered before any request can finish, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        context = this;
        // initData must set user before refreshData reads it. The first refreshData comes from
        // onResume, which the activity lifecycle runs after onCreate.
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs when returning from SpeakActivity or CommentActivity, so the feed is
        // requested again from the first page each time this screen comes back.
        isFirstPage = true;
        pageIndex = 1;
        refreshData();


    }

    private void initView() {
        TopNav mTopNav = (TopNav) findViewById(R.id.ctrl_TopNav);
        mTopNav.setOnBtnAddClickListener(topNavBtnAddClick);

        listView = (PullToRefreshListView) findViewById(R.id.class_circle_listView);
        listCirclePosts = new ArrayList<CirclePost>();
        adapter = new ClassCircleAdapter(this, listCirclePosts);
        listView.setAdapter(adapter);

        // BOTH turns on the pull-down and pull-up callbacks below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                pageIndex = 1;
                isFirstPage = true;
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Example: after page 1 has loaded, pageIndex becomes 2, and because isFirstPage
                // is false the page-2 posts are appended.
                pageIndex++;
                isFirstPage = false;
                refreshData();
            }
        });
        // Initialises the ImageLoader singleton with the default configuration. The stub image
        // shows while a load is running, and the empty-uri image shows when the URI is empty.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.stub_image)
                .showImageForEmptyUri(R.drawable.image_for_empty_url)
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    private void initData() {
        StudentDao userDao = new StudentDao(this);
        user = userDao.getStudent();
    }

    private void refreshData() {
        // Both paging values go as decimal strings; page 2 of size 20 sends "2" and "20". The
        // reply is handled as a GETCLASSCIRCLE_ message in onEventMainThread.
        GetClassCircleTask getClassCircleTask = new GetClassCircleTask(context, user.getStudentID(), String.format(Locale.getDefault(),"%d", pageIndex), String.format(Locale.getDefault(),"%d", pageSize));
        getClassCircleTask.execute();
    }

    /**
     * By greenrobot EventBus naming, onEventMainThread runs on the UI thread, so it can touch
     * views. Messages matching none of the strings below are ignored.
     */
    public void onEventMainThread(EventBase event) {
        String msg = event.getMsg();

        if (msg.equals("GETCLASSCIRCLE_SUCCESS")) {
            HttpCirclePost<CirclePost> result = (HttpCirclePost<CirclePost>) event.getObj();
            // Clearing first makes a first-page load replace the list instead of growing it.
            if (isFirstPage) {
                listCirclePosts.clear();
            }
            if (result.getPosts() != null && result.getPosts().size() > 0) {
                listCirclePosts.addAll(result.getPosts());
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
            } else {
                adapter.notifyDataSetChanged();
                HttpHelper.showToast("没有班级圈数据了", context);
                listView.onRefreshComplete();
            }
        } else if (msg.equals("GETCLASSCIRCLE_ERROR")) {
            // The list is left as it is; only the indicator is stopped.
            listView.onRefreshComplete();
        } else if (msg.equals("ZAN_SUCCESS")) {
            // Adds a type "0" entry with the user's name and avatar to the liked post. The
            // liked-by line then updates without a reload, and the duplicate check in btnGoodClick
            // finds this entry on the next click.
            CirclePost mess = listCirclePosts.get(Integer.parseInt(indexZan));
            Comment comm = new Comment();
            comm.setCommentType("0");
            comm.setCommentPerson(user.getStudentName());
            comm.setHeaderImage(user.getHeaderImage());
            mess.getComments0().add(comm);
            adapter.notifyDataSetChanged();

            HttpHelper.showToast(getResources().getString(R.string.str_LoveSuccess), context);
            // Re-enables the button btnGoodClick disabled. The failure branch below does the same.
            btnGood.setEnabled(true);
        } else if (msg.equals("ZAN_ERRROR")) {
            HttpHelper.showToast(getResources().getString(R.string.str_LoveField), context);
            btnGood.setEnabled(true);
        }
    }

    /**
     * After SpeakActivity closes, onResume reloads the first page.
     */
    View.OnClickListener topNavBtnAddClick = new View.OnClickListener() {// 发消息，跳到新的页面
        @Override
        public void onClick(View v) {
            Intent itt = new Intent();
            itt.setClass(ClassCircleActivity.this, SpeakActivity.class);
            startActivity(itt);
        }
    };

    /**
     * Binds each CirclePost to a row of avatar, name, text, image grid, time, liked-by names and
     * comment lines.
     */
    class ClassCircleAdapter extends BaseAdapter {
        private List<CirclePost> listCirclePosts;
        private Context context;
        private LayoutInflater mInflater;

        public ClassCircleAdapter(Context context, List<CirclePost> listCirclePosts) {
            this.listCirclePosts = listCirclePosts;
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return listCirclePosts.size();
        }

        @Override
        public Object getItem(int position) {
            return listCirclePosts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }


        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(int position, View convertView, ViewGroup root) {
            // Inflated without a parent, so a recycled convertView is reused as it is.
            if (convertView == null)
                convertView = mInflater.inflate(R.layout.item_class_circle_list, null, false);

            final CirclePost circleMess = listCirclePosts.get(position);

            // Null on a freshly inflated view. The holder is stored on the view at the end of
            // getView.
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();

            if (viewHolder == null) {
                viewHolder = new ViewHolder();
                viewHolder.tvPersonName = (TextView) convertView.findViewById(R.id.txt_item_personName);
                viewHolder.ImgHead = (CircleImageView) convertView.findViewById(R.id.img_item_head);
                viewHolder.tvContent = (TextView) convertView.findViewById(R.id.txt_item_speakContent);
                viewHolder.mNoScrollGridView = (NoScrollGridView) convertView.findViewById(R.id.img_item_view);
                viewHolder.tvTime = (TextView) convertView.findViewById(R.id.txt_item_time);

                viewHolder.btnGood = (ImageButton) convertView.findViewById(R.id.btn_item_good);
                viewHolder.btnComment = (ImageButton) convertView.findViewById(R.id.btn_item_commment);
                viewHolder.tvLoveperson = (TextView) convertView.findViewById(R.id.txt_item_lovePerson);
                viewHolder.layoutComment = (LinearLayout) convertView.findViewById(R.id.commentLayout);
            }
            // A reused row may still hold another post's comment views and liked-by names. These
            // are cleared before binding.
            viewHolder.layoutComment.removeAllViews();
            viewHolder.layoutComment.setVisibility(View.VISIBLE);
            viewHolder.tvLoveperson.setText("");

            viewHolder.btnGood.setEnabled(true);
            viewHolder.btnGood.setOnClickListener(btnGoodClick);
            // The position is stored as a string. btnGoodClick parses it back to index
            // listCirclePosts.
            viewHolder.btnGood.setTag(String.format("%d", position));

            viewHolder.btnComment.setOnClickListener(btnCommentClick);
            // The comment button carries the post ID, which btnCommentClick forwards to
            // CommentActivity.
            viewHolder.btnComment.setTag(circleMess.getID());

            String txt = circleMess.getHeaderImage();
            // Resetting to the default avatar first keeps a recycled row from showing the previous
            // post's avatar. A remote load starts only for a non-empty path, prefixed with
            // server_imgHeadUrl.
            viewHolder.ImgHead.setImageDrawable(context.getResources().getDrawable(R.drawable.default_avatar));
            if (!TextHelper.isNullOrEmpty(txt)) {
                txt = String.format("%s%s", context.getString(R.string.server_imgHeadUrl), txt);
                imageLoader.displayImage(txt, viewHolder.ImgHead, options, null);
            }
            viewHolder.tvPersonName.setText(circleMess.getParentName());
            txt = circleMess.getTextContent();
            viewHolder.tvContent.setText(TextHelper.isNullOrEmpty(txt) ? "" : txt);
            // Builds ImageContent from the prefixed paths, comma-joined. Example: paths a.jpg and
            // b.jpg with prefix U give ",Ua.jpg,Ub.jpg", and substring(1) gives "Ua.jpg,Ub.jpg".
            // The contains check skips the rebuild on later binds of the same post.
            if (circleMess.getImagePaths() != null && circleMess.getImagePaths().length > 0 && !circleMess.getImageContent().contains(context.getString(R.string.server_imgUrl))) {
                String imgContent = "";
                for (int i = 0; i < circleMess.getImagePaths().length; i++) {
                    imgContent = String.format("%s,%s%s", imgContent, context.getString(R.string.server_imgUrl), circleMess.getImagePaths()[i]);
                }
                circleMess.setImageContent(imgContent.substring(1));
            }
            if (viewHolder.mNoScrollGridView != null) {
                // An empty ImageContent gets an empty grid. Otherwise the grid is filled from the
                // getImagePaths entries.
                if (circleMess.getImageContent() == null || circleMess.getImageContent().equals("")) {
                    GridViewAdapter gridViewAdapter = new GridViewAdapter(context, new ArrayList<String>());
                    viewHolder.mNoScrollGridView.setAdapter(gridViewAdapter);
                } else {
                    GridViewAdapter gridViewAdapter = new GridViewAdapter(context, Arrays.asList(circleMess.getImagePaths()));
                    viewHolder.mNoScrollGridView.setAdapter(gridViewAdapter);
                }
            }

            // Passes the tapped index and the full path array to ImageDetailActivity.
            viewHolder.mNoScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    Intent intent = new Intent(ClassCircleActivity.this, ImageDetailActivity.class);
                    intent.putExtra("imageposition", position);
                    intent.putExtra("images", circleMess.getImagePaths());
                    startActivity(intent);
                }
            });

            viewHolder.tvTime.setText(circleMess.getCreateTimeText());
            // getComments0 holds the likes. Names are joined as ",A,B" and the leading comma is
            // cut, giving "A,B".
            List<Comment> listComments0 = circleMess.getComments0();
            if (listComments0 != null && listComments0.size() > 0) {
                txt = "";
                for (int i = 0; i < listComments0.size(); i++) {
                    Comment comm = listComments0.get(i);
                    txt = String.format("%s,%s", txt, comm.getCommentPerson());
                }
                txt = txt.substring(1);
                viewHolder.tvLoveperson.setText(txt);
            } else {
                viewHolder.tvLoveperson.setText("");
            }
            // Each getComments1 entry becomes two TextViews: the name with a colon at 14sp, then
            // the indented content at 12sp. The layout is rebuilt on every bind.
            List<Comment> listComments1 = circleMess.getComments1();
            if (listComments1 != null && listComments1.size() > 0) {
                viewHolder.layoutComment.setVisibility(View.VISIBLE);
                for (int i = 0; i < listComments1.size(); i++) {
                    Comment comm = listComments1.get(i);

                    TextView txtViewName = new TextView(context);
                    txtViewName.setTextColor(context.getResources().getColor(R.color.circlePersonColor));
                    txtViewName.setTextSize(14);
                    txtViewName.setText(String.format("%s:", comm.getCommentPerson()));
                    viewHolder.layoutComment.addView(txtViewName);

                    TextView txtViewContent = new TextView(context);
                    txtViewContent.setTextColor(context.getResources().getColor(R.color.darkGray));
                    txtViewContent.setTextSize(12);
                    txtViewContent.setText(String.format("  %s", comm.getCommentContent()));
                    viewHolder.layoutComment.addView(txtViewContent);
                }
            } else {
                viewHolder.layoutComment.setVisibility(View.GONE);
            }

            // Storing the holder lets the next bind of this view skip the findViewById lookups.
            convertView.setTag(viewHolder);
            return convertView;
        }

        /**
         * Disables the button and stores it in the activity field. A post the user has already
         * liked gets an alert and is not sent again. Otherwise a like request goes out and the row
         * index is kept for the ZAN_ handler.
         */
        View.OnClickListener btnGoodClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String indexStr = v.getTag().toString();
                int index = Integer.parseInt(indexStr);
                boolean isHavenGood = false;
                CirclePost mess = listCirclePosts.get(index);
                btnGood = v;
                btnGood.setEnabled(false);

                //先判断有没有点过赞
                List<Comment> listComment = mess.getComments0();
                if (listComment != null && listComment.size() > 0) {
                    int count = listComment.size();
                    for (int i = 0; i < count; i++) {
                        Comment comm = listComment.get(i);
                        // Likes are matched by the user's display name.
                        if (comm.getCommentPerson().equals(user.getStudentName())) {
                            isHavenGood = true;
                            break;
                        }
                    }
                    if (isHavenGood) {
                        TextHelper.AlertMessage(context, "您已经点过赞！");
                        btnGood.setEnabled(true);
                        return;
                    }
                }

                // Type "0" is a like with empty content. CommentActivity sends type "1" with text.
                ClassCircleComment task = new ClassCircleComment(context, "0", "", mess.getID(), user.getStudentID());
                task.execute();
                indexZan = indexStr;
            }
        };

        View.OnClickListener btnCommentClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post ID comes from the tag set in getView.
                String postId = v.getTag().toString();
                Intent itt = new Intent();
                itt.putExtra("PostID", postId);
                itt.putExtra("StudentID", user.getStudentID());
                itt.setClass(context, CommentActivity.class);
                context.startActivity(itt);
            }
        };

        /**
         * Shows one post's image URIs in the grid. Each cell is loaded through the shared
         * imageLoader.
         */
        private class GridViewAdapter extends BaseAdapter {
            private Context mContext;
            private List<String> mList;

            public GridViewAdapter(Context mContext, List<String> mList) {
                this.mContext = mContext;
                this.mList = mList;
            }

            @Override
            public int getCount() {
                // A null list counts as empty.
                return mList == null ? 0 : mList.size();
            }

            @Override
            public Object getItem(int position) {
                return mList == null ? null : mList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @SuppressLint("InflateParams")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_weibo_img_gridview_item, null, false);
                    holder.img = (ImageView) convertView.findViewById(R.id.item_weibo_img_gridview_item_imgview);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // A final copy so the listener can reach the holder. Each completed load fades the
                // image in.
                final ViewHolder hold = holder;
                imageLoader.displayImage(mList.get(position), holder.img, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Animation anim = AnimationUtils.loadAnimation(ClassCircleActivity.this, R.anim.fade_in);
                        hold.img.setAnimation(anim);
                        anim.start();
                    }

                });
                return convertView;
            }

            private class ViewHolder {
                ImageView img;
            }
        }

        /**
         * Caches a row's child views so rebinding skips the lookups.
         */
        public final class ViewHolder {
            public CircleImageView ImgHead;
            public TextView tvPersonName;
            public TextView tvContent;
            public NoScrollGridView mNoScrollGridView;
            public TextView tvTime;

            public ImageButton btnGood;
            public ImageButton btnComment;
            public TextView tvLoveperson;
            public LinearLayout layoutComment;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bus delivery to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
