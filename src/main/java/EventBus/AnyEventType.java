/*
 * Declares an empty class that carries no fields or methods, only its type.
 */
package EventBus;

public class AnyEventType {
}
