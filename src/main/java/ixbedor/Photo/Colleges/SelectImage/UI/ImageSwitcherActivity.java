/*
 * Shows a list of images in a full-screen pager, growing the current image out of its thumbnail's
 * place on entry and shrinking it back on exit, with optional deletion. onCreate reads the intent
 * extras and wraps each image with its index in the launching list. It then builds the pager and,
 * after the first layout pass, runs the enter animation. currentPosition is shared by the pager
 * listener, the counter, deletion and the animation, so all of them act on the same image. Back
 * press or the adapter's refresh callback sets a result holding the original indexes of deleted
 * images and the group id, then plays the exit animation before finishing.
 */
package ixbedor.Photo.Colleges.SelectImage.UI;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.SelectImage.RefreshListener;
import ixbedor.Photo.Colleges.SelectImage.adapter.PreviewPagerAdapter;
import ixbedor.Photo.Colleges.SelectImage.fragment.ImagePageItem;
import ixbedor.Photo.Colleges.SelectImage.widget.ZoomableImageView;
import ixbedor.Photo.Colleges.SelectImage.model.ImageItem;
import ixbedor.Photo.Colleges.SelectImage.model.SquareImage;
import ixbedor.Photo.Colleges.SelectImage.view.DismissViewPager;
import ixbedor.Photo.Colleges.SelectImage.view.DragDismissLayout;

import java.util.ArrayList;

public class ImageSwitcherActivity extends AppCompatActivity implements RefreshListener {
    private DismissViewPager viewPager;
    /**
     * Current images, each carrying its index from the launching list, so a deletion reports the
     * original slot even after earlier removals.
     */
    private ArrayList<ImageItem> imageItems;
    private PreviewPagerAdapter pagerAdapter;
    private ImageView deleteButton;
    /**
     * Index into imageItems and the pager page; set by page selection and decremented when the
     * last image is deleted.
     */
    private int currentPosition;
    private FrameLayout dragFrame;
    private boolean canDelete;
    private int placeholderResId;
    /**
     * Original indexes in deletion order, returned to the caller under "image_position".
     */
    private ArrayList<Integer> deletedPositions;
    private int groupId;
    private boolean dragDismiss;
    private FrameLayout backgroundFrame;

    /**
     * Records index i as the original position: with three images the positions are 0, 1 and 2,
     * and after deleting the first one the next item still reports 1.
     */
    private void loadImages(ArrayList<SquareImage> photoLists) {
        imageItems = new ArrayList<>();
        for (int i = 0; i < photoLists.size(); i++) {
            imageItems.add(new ImageItem(photoLists.get(i), i));
        }
    }


    /**
     * Reads the fragment for currentPosition, so the pager must already have created it; onCreate
     * waits for layout for this reason. Scale is thumbnail size over displayed size, and
     * translation is the gap between the two centers. For example, a 200-wide thumbnail over an
     * 800-wide image gives scale 0.25. A thumbnail center x of 150 against a view center x of 540
     * gives translationX -390, which animates to 0 on entry.
     */
    private void animateTransition(final boolean enter) {
        ImagePageItem fragment = pagerAdapter.getFragment(currentPosition);
        ZoomableImageView imageView = (ZoomableImageView) fragment.getImageView();
        DragDismissLayout dismissLayout = (DragDismissLayout) fragment.getDismissLayout();
        // Applied on every call, so the drag-dismiss setting from the intent also holds for the
        // exit animation.
        dismissLayout.setDragDismiss(dragDismiss);
        float width = imageView.getImageWidth();
        float height = imageView.getImageHeight();
        int blackBgColor = ContextCompat.getColor(this, R.color.scale_bg_black);
        int whiteBgColor = ContextCompat.getColor(this, R.color.scale_bg_white);
        SquareImage imageInfo = imageItems.get(currentPosition).image;
        float translationX = imageInfo.getCenterX() - imageView.getCenterX();
        float translationY = imageInfo.getCenterY() - imageView.getCenterY();
        float[] scaleXValues;
        float[] scaleYValues;
        float[] translateXValues;
        float[] translateYValues;
        int[] colors;
        if (enter) {
            // start from the thumbnail's size and place, then grow to full screen
            imageView.setScaleX(imageInfo.width / width);
            imageView.setScaleY(imageInfo.height / height);
            imageView.setTranslationX(translationX);
            imageView.setTranslationY(translationY);
            scaleXValues = new float[]{imageView.getScaleX(), 1.0f};
            scaleYValues = new float[]{imageView.getScaleY(), 1.0f};
            translateXValues = new float[]{translationX, 0.0f};
            translateYValues = new float[]{translationY, 0.0f};
            colors = new int[]{whiteBgColor, blackBgColor};
        } else {
            // Exit starts from the view's present scale and translation rather than 1 and 0, so it
            // continues from wherever the image currently is.
            scaleXValues = new float[]{imageView.getScaleX(), imageInfo.width / width};
            scaleYValues = new float[]{imageView.getScaleY(), imageInfo.height / height};
            translateXValues = new float[]{imageView.getTranslationX(), translationX};
            translateYValues = new float[]{imageView.getTranslationY(), translationY};
            // Exit fades from the layout's present background, which requires that background to
            // be a ColorDrawable.
            colors = new int[]{((ColorDrawable) dismissLayout.getBackground()).getColor(), whiteBgColor};
        }

        ObjectAnimator scaleXAnime = ObjectAnimator.ofFloat(imageView, View.SCALE_X, scaleXValues);
        ObjectAnimator scaleYAnime = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, scaleYValues);
        ObjectAnimator translateXAnime = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_X, translateXValues);
        ObjectAnimator translateYAnime = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y, translateYValues);
        // The animator calls the layout's setBackgroundColor by property name; ArgbEvaluator
        // blends each colour channel rather than the raw int value.
        ObjectAnimator bgColorAnime = ObjectAnimator.ofInt(dismissLayout, "backgroundColor", colors);
        bgColorAnime.setEvaluator(new ArgbEvaluator());
        // The colour runs for 125 ms, half of the 250 ms transform set, and is started on its own
        // outside the set.
        bgColorAnime.setDuration(125);

        AnimatorSet animatorSet = new AnimatorSet();
        if (enter) {
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        } else {
            animatorSet.setInterpolator(new AccelerateInterpolator());
        }
        animatorSet.setDuration(250);
        animatorSet.play(scaleXAnime).with(scaleYAnime).with(translateXAnime).with(translateYAnime);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the exit path finishes the activity, once the image has reached its
                // thumbnail bounds; the zero transition stops the system animation from playing on
                // top.
                if (!enter) {
                    ImageSwitcherActivity.this.finish();
                    overridePendingTransition(0, 0);
                }
            }
        });
        bgColorAnime.start();
        animatorSet.start();
    }

    /**
     * The result is set before either branch, so the caller gets the deleted positions and group
     * id however the screen closes. The non-animated branch is used when no images remain, because
     * the animation needs a current fragment.
     */
    private void finishWithResult(boolean animation) {
        Intent result = new Intent();
        result.putExtra("image_position", deletedPositions);
        result.putExtra("extra_image_group_id", groupId);
        setResult(RESULT_OK, result);
        if (animation) {
            animateTransition(false);
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Must run before bindViews, which reads canDelete and placeholderResId; the "image_url" list
     * must be present because loadImages iterates it.
     */
    private void readIntent() {
        Intent intent = getIntent();
        ArrayList<SquareImage> photoUrls = intent.getParcelableArrayListExtra("image_url");
        loadImages(photoUrls);
        groupId = intent.getIntExtra("extra_image_group_id", 0);
        currentPosition = intent.getIntExtra("image_position", 0);
        canDelete = intent.getBooleanExtra("extra_image_delete", false);
        placeholderResId = intent.getIntExtra("extra_image_place_drawable_id", R.drawable.ic_image_default);
        dragDismiss = intent.getBooleanExtra("extra_drag_dismiss", true);
    }

    private void bindViews() {
        viewPager = (DismissViewPager) findViewById(R.id.view_pager);
        deleteButton = (ImageView) findViewById(R.id.btn_delete);
        // Uses the same view id as dragFrame in onCreate.
        backgroundFrame = (FrameLayout) findViewById(R.id.drag_frame);
        deleteButton.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrentImage();
            }
        });
        setupPager();
    }

    private void setupPager() {
        pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager(), placeholderResId);
        pagerAdapter.setListener(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.view_pager_page_margin));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateCounter();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The background turns black while pages are moving and transparent once scrolling is
            // idle.
            @Override
            public void onPageScrollStateChanged(int currentState) {
                if (currentState == ViewPager.SCROLL_STATE_IDLE) {
                    backgroundFrame.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    backgroundFrame.setBackgroundResource(R.color.scale_bg_black);
                }
            }
        });
    }

    /**
     * Images are handed to the adapter before setCurrentItem, so currentPosition is checked
     * against the new list; the counter is updated last.
     */
    private void refreshPager() {
        pagerAdapter.setImages(collectImages());
        showCurrentPage();
        updateCounter();
    }

    private ArrayList<SquareImage> collectImages() {
        ArrayList<SquareImage> images = new ArrayList<>();
        for (ImageItem image : imageItems) {
            images.add(image.image);
        }
        return images;
    }

    private void showCurrentPage() {
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * The original position is recorded and bounds are shifted before the removal, because the
     * shift reads the deleted item's bounds. With three images, deleting index 2 leaves size 2,
     * equal to currentPosition, so it steps back to 1. Deleting index 0 keeps position 0, which
     * now shows the former second image. An empty list closes the screen without animation.
     */
    private void deleteCurrentImage() {
        deletedPositions.add(imageItems.get(currentPosition).position);
        shiftImagesLeft();
        imageItems.remove(currentPosition);
        int imageSize = imageItems.size();
        if (imageSize == 0) {
            finishWithResult(false);
        } else if (currentPosition == imageSize) {
            currentPosition--;
            refreshPager();
        } else {
            refreshPager();
        }
    }

    /**
     * Each later image takes the bounds of the one before it, so its exit animation targets the
     * thumbnail slot it moves into. Deleting index 0 of 3 gives image 1 the bounds of 0, and image
     * 2 the bounds of 1. The walk runs from the end, so each bound is copied before it is replaced.
     */
    private void shiftImagesLeft() {
        // When the deleted image is the last one, no later image needs new bounds.
        if (currentPosition != (imageItems.size() - 1)) {
            for (int i = imageItems.size() - 2; i >= currentPosition; i--) {
                SquareImage imgInfo = imageItems.get(i).image;
                SquareImage nextInfo = imageItems.get(i + 1).image;
                nextInfo.setBounds(imgInfo.left, imgInfo.top, imgInfo.width, imgInfo.height);
            }
        }
    }

    /**
     * The counter is one-based: position 0 of 5 images shows "1/5".
     */
    protected void updateCounter() {
        TextView counterText = (TextView) findViewById(R.id.text_bottom);
        counterText.setText((currentPosition + 1) + "/" + imageItems.size());
    }

    /**
     * Fired by the pager adapter through the listener set in setupPager; it closes with the
     * animated exit.
     */
    @Override
    public void onRefresh() {
        finishWithResult(true);
    }

    @Override
    public void onBackPressed() {
        finishWithResult(true);
    }

    /**
     * The zero transition and the fullscreen flag are applied before the content view is set.
     * deletedPositions is created before any deletion can occur. refreshPager runs after bindViews
     * because it needs pagerAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_switcher);
        dragFrame = (FrameLayout) findViewById(R.id.drag_frame);
        deletedPositions = new ArrayList<>();
        readIntent();
        bindViews();
        refreshPager();
        // Waits for layout so image sizes and centers are measured; the listener removes itself so
        // the enter animation plays only once.
        dragFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                dragFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                animateTransition(true);
            }
        });
    }
}
