/*
 * Holds an immutable contact record: a contact Uri, a status code, an address, a name and an
 * optional photo. The three public constructors all delegate to one private constructor. Each
 * fills at most one of the two photo fields, photoBytes or photo, and leaves the other null.
 * Fields are public and final, so values are read directly.
 */
package com.hihonor.assistant.magictext.model;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Data class of contact information, photoBytes and photo have only one valid
 */
public class ContactInfo {
    public final Uri contactUri;
    public final Integer status;
    public final byte[] photoBytes;
    public final Bitmap photo;//头像
    public final String address;
    public final String name;

    public ContactInfo(Uri contactUri, Integer status, String address, String name) {
        this(contactUri, status, address, (byte[]) null, (Bitmap) null, name);
    }

    public ContactInfo(Uri contactUri, Integer status, String address, byte[] photo, String name) {
        this(contactUri, status, address, photo, (Bitmap) null, name);
    }

    public ContactInfo(Uri contactUri, Integer status, String address, Bitmap photo, String name) {
        this(contactUri, status, address, (byte[]) null, photo, name);
    }

    private ContactInfo(Uri contactUri, Integer status, String address, byte[] photoBytes, Bitmap photo, String name) {
        this.contactUri = contactUri;
        this.status = status;
        this.photoBytes = photoBytes;
        this.photo = photo;
        this.address = address;
        this.name = name;
    }

    @Override
    public String toString() {
        // toString shows the Bitmap field but not photoBytes, so a photo given as a byte array
        // does not appear in the output.
        return "ContactInfo{" +
                "contactUri=" + contactUri +
                ", status=" + status +
                ", photo=" + photo +
                ", address='" + address + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
