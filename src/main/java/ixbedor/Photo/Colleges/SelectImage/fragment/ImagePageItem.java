/*
 * Builds one preview page in code: a drag-dismiss layout holding a zoomable image view, into which
 * Glide loads the SquareImage kept in the arguments. The fragment must be made by newInstance,
 * because setImage and loadImage read and write those arguments. The refresh listener reaches the
 * layout only when the view is created. The host can reach the image view and the layout until
 * onDestroyView clears them.
 */
package ixbedor.Photo.Colleges.SelectImage.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.SelectImage.RefreshListener;
import ixbedor.Photo.Colleges.SelectImage.model.SquareImage;
import ixbedor.Photo.Colleges.SelectImage.view.DragDismissLayout;
import ixbedor.Photo.Colleges.SelectImage.widget.ZoomableImageView;

/**
 * One page of the preview: the image, zoomable, in a drag-dismiss layout over black. The image is
 * kept in the arguments, so setImage also holds for a view made later.
 */
public class ImagePageItem extends Fragment {

    private static final String ARG_IMAGE = "image";
    private static final String ARG_PLACEHOLDER = "placeholder";

    /**
     * Read once in onCreateView; setting it after the view exists does not reach the current
     * layout.
     */
    private RefreshListener refreshListener;
    private DragDismissLayout dismissLayout;
    private ZoomableImageView imageView;

    public static ImagePageItem newInstance(SquareImage image, int placeholderResId) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_IMAGE, image);
        args.putInt(ARG_PLACEHOLDER, placeholderResId);
        ImagePageItem fragment = new ImagePageItem();
        fragment.setArguments(args);
        return fragment;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setImage(SquareImage image) {
        // Throws when the fragment was not made by newInstance, since it then has no arguments.
        getArguments().putParcelable(ARG_IMAGE, image);
        if (imageView != null) {
            loadImage();
        }
    }

    /**
     * Null before onCreateView and after onDestroyView.
     */
    public ImageView getImageView() {
        return imageView;
    }

    public View getDismissLayout() {
        return dismissLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dismissLayout = new DragDismissLayout(getActivity());
        dismissLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.scale_bg_black));
        dismissLayout.setRefreshListener(refreshListener);
        // Drag-dismiss is on unless the hosting activity's Intent sets extra_drag_dismiss to
        // false.
        dismissLayout.setDragDismiss(getActivity().getIntent().getBooleanExtra("extra_drag_dismiss", true));
        imageView = new ZoomableImageView(getActivity());
        dismissLayout.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadImage();
        return dismissLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment holds no destroyed views, and so setImage skips loading until a
        // new view exists.
        imageView = null;
        dismissLayout = null;
    }

    private void loadImage() {
        SquareImage image = getArguments().getParcelable(ARG_IMAGE);
        // No cross-fade: its drawable would take the placeholder's size as well, and the zoom
        // between thumbnail and page reads the drawn image's size.
        Glide.with(this)
                .load(image.path)
                .placeholder(getArguments().getInt(ARG_PLACEHOLDER))
                .dontAnimate()
                .into(imageView);
    }
}
