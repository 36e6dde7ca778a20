/*
 * Empty final class that declares no members and cannot be subclassed.
 */
package selviria.app.pipeditor.pipphoto;

public final class Constants {
}
