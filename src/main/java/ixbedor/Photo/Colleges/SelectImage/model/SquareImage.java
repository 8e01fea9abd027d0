/*
 * Mutable path-and-rectangle record that can travel in a Parcel, as in fragment arguments. The
 * centre getters give the rectangle's midpoint in the same coordinates as left and top.
 */
package ixbedor.Photo.Colleges.SelectImage.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image path with the bounds of its thumbnail on screen, so the preview can zoom from and back
 * to that thumbnail.
 */
public class SquareImage implements Parcelable {

    public static final Creator<SquareImage> CREATOR = new Creator<SquareImage>() {
        @Override
        public SquareImage createFromParcel(Parcel in) {
            return new SquareImage(in);
        }

        @Override
        public SquareImage[] newArray(int size) {
            return new SquareImage[size];
        }
    };

    public String path;
    public int left;
    public int top;
    public int width;
    public int height;

    public SquareImage(String path, int left, int top, int width, int height) {
        this.path = path;
        // Both constructors end here, so an unparcelled image gets its bounds exactly as a
        // caller-built one does.
        setBounds(left, top, width, height);
    }

    protected SquareImage(Parcel in) {
        // Reads in writeToParcel's order: path, left, top, width, height; the two must change
        // together.
        this(in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readInt());
    }

    public void setBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public float getCenterX() {
        // Float division keeps half pixels: left 10 and width 101 give 60.5.
        return left + width / 2f;
    }

    public float getCenterY() {
        return top + height / 2f;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
