package java.security.acl;

/** Stand-in for Android's java.security.acl.NotOwnerException (gone from JDK 17): thrown when a non-owner changes an ACL. */
public class NotOwnerException extends Exception {
    private static final long serialVersionUID = -5555597911163362399L;

    public NotOwnerException() {
    }
}
