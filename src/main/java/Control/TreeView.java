/*
 * Shows a collapsible tree as a flat, indented ListView. A ListTreeCallBack supplies the root
 * elements, decides when two tags match and receives clicks on leaves, so a callback must be set
 * before setAdapter, and setAdapter must run before setSelectedItemByTag. TreeAdapter keeps the
 * roots and a flattened list of visible rows. That list is rebuilt depth-first whenever expansion
 * or selection changes, and the ListView is then notified. Clicking a parent toggles its
 * expansion, while clicking a leaf goes to the callback; ListTreeElement holds each node's title,
 * tag, parent link, children and its expanded and selected flags, shared by the view and the
 * adapter.
 */
package Control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prileLin.jxt.R;

import java.util.ArrayList;
import java.util.List;

public class TreeView extends ListView{
	private final int SELECT_TOP = 150;
	private Context context;
	/**
	 * -1 means no selected row has been recorded; addItem overwrites it with the visible index of
	 * each selected element it appends, and rebuilding never resets it.
	 */
	private int selectedPosiont = -1;
	private TreeAdapter adapter;
	private ListTreeCallBack callBack;
	
	public TreeView(Context context){
		super(context);
		this.context = context;
		this.setCacheColorHint(Color.parseColor("#000000"));  
		this.setVerticalFadingEdgeEnabled(false);
	}
	
	public TreeView(Context context,AttributeSet attrs){
		super(context,attrs);  
		this.context = context;
		this.setCacheColorHint(Color.parseColor("#000000"));  
		this.setVerticalFadingEdgeEnabled(false);
	}
	
	/**
	 * Only this constructor demands a callback up front; the others leave callBack null, so
	 * setCallBack is needed before setAdapter or a click on a leaf.
	 */
	public TreeView(Context context,AttributeSet attrs,ListTreeCallBack callback){
		super(context,attrs);
		this.context = context;
		this.callBack = callback;
		if(this.callBack == null)
			throw new NullPointerException("callback is null");
		
		this.setCacheColorHint(Color.parseColor("#000000"));
		this.setVerticalFadingEdgeEnabled(false);
	}
	
	public void setCallBack(ListTreeCallBack callBack){
		this.callBack = callBack;
	}
	
	/**
	 * Calls createElements on the callback each time and builds a fresh TreeAdapter, so it throws
	 * if no callback is set.
	 */
	public void setAdapter(){
		this.adapter = new TreeAdapter(callBack.createElements(),context);
		super.setAdapter(adapter);
	}
	
	//创建一个根元素
	public static ListTreeElement createElement(String title){
		return new ListTreeElement(title,null);
	}
	
	public static ListTreeElement createElement(String title,Object tag){
		return new ListTreeElement(title,tag);
	}
	
	//创建一个子元素，并指定父元素
	public static ListTreeElement createElement(String title,Object tag,ListTreeElement parent){
		ListTreeElement e = new ListTreeElement(title,tag);
		if(parent != null){
			parent.addChild(e);
		}
		return e;
	}
	
	public static ListTreeElement createElement(String title,ListTreeElement parent){
		return createElement(title, null, parent);
	}
	
	//设置改表项被选中
	public void setSelectedItemByTag(Object tag){
		this.checkedItemByTag(adapter.elements,tag);
		adapter.items = new ArrayList<ListTreeElement>();
		adapter.createItems(adapter.elements);
		adapter.notifyDataSetChanged();
		if(selectedPosiont != -1){
		}
	}
	
	/**
	 * Only leaves are compared and updated, so a parent's selected flag is left as it was. Every
	 * matching leaf is selected, so duplicate tags give several highlighted rows.
	 */
	private void checkedItemByTag(List<ListTreeElement> es,Object tag){
		for(ListTreeElement e : es){
			if(e.hasChildren()){
				checkedItemByTag(e.getChildren(),tag);
			}
			else{
				if(callBack.equalByTag(tag, e.getTag())){
					if(e.parent != null){
						this.setParentExpend(e.parent);
					}
					e.setSelected(true);
				}else{
					e.setSelected(false);
				}
			}
		}
	}
	
	//设置指定元素的父元素一直到父元素为空为展开
	private void setParentExpend(ListTreeElement e){
		e.setExpanded(true);
		if(e.getParent() != null){
			this.setParentExpend(e.getParent());
		}
	}
	
	public class TreeAdapter extends BaseAdapter{
		
		private Bitmap mIconCollapse;
		private Bitmap mIconExpand;
		private List<ListTreeElement> elements;
		private List<ListTreeElement> items;
		private Context context;

		public TreeAdapter(List<ListTreeElement> elements,Context context){
			this.elements = elements;
			this.context = context;
			mIconCollapse = BitmapFactory.decodeResource(context.getResources(),R.drawable.ritem_tree_view);
			mIconExpand = BitmapFactory.decodeResource(context.getResources(), R.drawable.ditem_tree_view);
			items = new ArrayList<ListTreeElement>();
			
			createItems(elements);
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on each call and convertView is ignored, so no reused row
			// can carry a stale yellow background or padding.
			View view = LayoutInflater.from(context).inflate(R.layout.ctrl_item_tree_view, null);;
        	view.setOnClickListener(itemOnClick);
        	view.setTag(items.get(position));
        	if(items.get(position).isSelected())
        		view.setBackgroundColor(Color.parseColor("#FFFF33"));
        	
        	ImageView icon = (ImageView)view.findViewById(R.id.img_item_tree_view);
        	TextView text;
        	text = (TextView)view.findViewById(R.id.title_item_tree_view);

        	int level = items.get(position).getLevel();
        	// Indent is 25 pixels per level: a root at level 1 gets 25, its child 50 and a
        	// grandchild 75.
        	icon.setPadding(25 * (level), 0, 0, 0);
        	text.setText(items.get(position).getTitle());
        	text.setPadding(0, 10, 0, 10);
        	if(items.get(position).hasChildren() && !items.get(position).isExpanded()){
        		icon.setImageBitmap(mIconCollapse);
        	}else if(items.get(position).hasChildren() && items.get(position).isExpanded()){
        		icon.setImageBitmap(mIconExpand);
        	}else if(!items.get(position).hasChildren()){
        		// Leaves keep an invisible icon so their text starts at the same offset as a
        		// parent's at that level.
        		icon.setImageBitmap(mIconCollapse);
        		icon.setVisibility(View.INVISIBLE);
        	}
			return view;
		}

		private View.OnClickListener itemOnClick = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ListTreeElement element = (ListTreeElement)v.getTag();
					if(element.hasChildren()){
						//如果是展开的话，则把其子元素都折叠起来
						if(element.isExpanded()){
							clearExpand(element);
						}else{
							//展开此根元素
							element.setExpanded(true);
						}
						items = new ArrayList<ListTreeElement>();
						createItems(elements);
						notifyDataSetChanged();
		        	}else{
		        		callBack.elementSelected(element);
		        	}
					}
			};
		
			//折叠根元素
			private void clearExpand(ListTreeElement element){
				element.setExpanded(false);
				if(element.hasChildren()){
					for(int i = 0; i < element.childCount(); i ++){
						if(element.getChild(i).hasChildren())
							clearExpand(element.getChild(i));
					}
				}
			}
			
			private void createItems(List<ListTreeElement> elements){
				for(ListTreeElement e : elements){
					addItem(e);
				}
			}
			
			/**
			 * Depth-first: an element is followed by its children only when it is expanded. For
			 * root A expanded with children B (collapsed, with child C) and D, items becomes A, B,
			 * D.
			 */
			private void addItem(ListTreeElement element){
				items.add(element);
				if(element.isSelected()){
					selectedPosiont = items.size() - 1;
				}
				if(element.hasChildren() && element.isExpanded()){
					createItems(element.getChildren());
				}
			}
	}

	public interface ListTreeCallBack{
		//当选择元素时
		public void elementSelected(ListTreeElement element);
		//创建根元素
		public List<ListTreeElement> createElements();
		//判断两个object中tag是否相等
		public boolean equalByTag(Object t1,Object t2);
	}
	
	public static class ListTreeElement{

		private String title;
		private boolean expanded = false;
		private ListTreeElement parent;
		private int level;
		private List<ListTreeElement> children = new ArrayList<ListTreeElement>();
		private Object tag;
		private boolean selected;
		
		protected ListTreeElement(String title,Object tag){
			this.title = title;
			this.tag = tag;
		}
		
		public void addChild(ListTreeElement child){
			children.add(child);
			child.setParent(this);
		}

		//获取此元素的子元素个数
		public int childCount(){
			return children.size();
		}
		
		//判断此元素是否有子元素
		public boolean hasChildren(){
			return children.size() > 0 ? true : false;
		}
		
		public ListTreeElement getChild(int position){
			// Returns null instead of throwing when position is outside 0 to childCount()-1.
			return (position < 0 || position > childCount()-1) ? null : children.get(position);
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * Counts the parent chain on every call, so a root is 1 and a child of a root is 2; the
		 * result is also kept in the level field.
		 */
		public int getLevel() {
			ListTreeElement parent;
			level = 1;
			parent = this.getParent();
			while(parent != null){
				parent = parent.getParent();
				level ++;
			}
			return level;
		}

		public ListTreeElement getParent() {
			return parent;
		}

		/**
		 * Sets only the back link and leaves the parent's children list unchanged, unlike
		 * addChild, which updates both.
		 */
		public void setParent(ListTreeElement parent) {
			this.parent = parent;
		}

		public boolean isExpanded() {
			return expanded;
		}

		public void setExpanded(boolean expanded) {
			this.expanded = expanded;
		}

		public Object getTag() {
			return tag;
		}

		public void setTag(Object tag) {
			this.tag = tag;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public List<ListTreeElement> getChildren() {
			return children;
		}

		public void setChildren(List<ListTreeElement> children) {
			this.children = children;
		}
	}
}
