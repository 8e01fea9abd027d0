/*
 * Builds a styled text image. The user types text in a dialog, then sets the font, a solid or
 * two-color gradient fill, a tiled texture fill, a shadow, size, opacity and bold or italic style,
 * and saving renders the preview layout to a PNG whose path goes back to the caller. onCreate
 * wires the toolbar, option buttons, four horizontal RecyclerViews and four SeekBars, then opens
 * the text dialog at once. Option buttons route through onClick, which pairs hideAllViews with
 * showView so only one of the five panels is open at a time. Fill choices share the TextView's
 * Paint shader: gradient and texture picks replace it, while a shadow-color pick clears it and
 * falls back to solid textColor. Texture asset names are listed on a background thread the first
 * time the texture panel opens.
 */
package ixbedor.Photo.Colleges.UI;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.adapters.BackgroundAdapter;
import ixbedor.Photo.Colleges.adapters.ColorAdapter;
import ixbedor.Photo.Colleges.adapters.ColorAdapter2;
import ixbedor.Photo.Colleges.adapters.FontStyleAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Implements View.OnClickListener so the option buttons, style labels and save icon all share the
 * single onClick switch keyed by view id.
 */
public class TextActivity extends AppCompatActivity implements View.OnClickListener {


    TextView textView;
    FrameLayout textViewLayout;
    LinearLayout fontButton, colorButton, shadowColorButton, textColorButton, addTextButton, styleLayout;
    LinearLayout fontLayout, colorLayout, shadowColorLayout, textColorLayout, textStyleButton;
    TextView normalStyleButton, boldStyleButton, italicStyleButton, boldItalicStyleButton;
    SeekBar textSizeSeekBar, opacitySeekBar, shadowOffsetSeekBar, shadowRadiusSeekBar;
    CheckBox colorCheckBox;
    ImageView singleColorButton, multiColorButton;
    private ImageView saveButton;
    private RecyclerView fontRecycler, colorRecycler, shadowColorRecycler, textureRecycler;
    ArrayList<String> fontNames = new ArrayList<>();
    ArrayList<String> colorList = new ArrayList<>();
    /**
     * Colors are kept as strings and parsed with Color.parseColor at each use: textColor is the
     * fill or gradient start, gradientEndColor the gradient end, shadowColor the shadow. onCreate
     * seeds all three from fixed positions of the color array.
     */
    private String textColor, gradientEndColor, shadowColor;
    /**
     * textSize drives both TextView.setTextSize and the gradient's vertical span; shadowOffset is
     * passed as both dx and dy, so the shadow always moves diagonally.
     */
    private int textSize = 30, shadowOffset = 0, shadowRadius = 0;

    /**
     * When true, a fill-color pick replaces textColor; when false, it replaces gradientEndColor
     * and textColor stays as it was.
     */
    private boolean primaryColorSelected = true;
    /**
     * When true, the gradient is built from textColor at both ends, giving a solid fill through
     * the same shader path.
     */
    private boolean singleColorMode = true;
    private Typeface typeface;
    private AlertDialog dialog;
    private Activity activity;
    /**
     * Target of the PNG export; assigned in the save branch of onClick right before
     * exportTextImage writes to it.
     */
    File outputFile;
    /**
     * Asset-relative paths of the form textures/<name>, filled by the background task and read by
     * the texture adapter and its click handler.
     */
    private ArrayList<String> textureAssetPaths = new ArrayList<>();
    /**
     * Set once the texture load has been started so later taps on the texture button do not list
     * the assets again.
     */
    private boolean texturesLoaded = false;


    /**
     * Picks a light dialog theme: the Holo variant on API 11 and above, the older light theme
     * otherwise, so the input dialog matches the platform.
     */
    public static ContextThemeWrapper createThemedContext(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        } else {
            return new ContextThemeWrapper(activity, android.R.style.Theme_Light_NoTitleBar);
        }
    }

    /**
     * Shows a cancelable dialog with a single-line EditText prefilled with text. OK copies the
     * edited string into textView and Cancel only dismisses. Exceptions at any step are printed
     * and swallowed, so a failure leaves the text unchanged. The built dialog is kept in the
     * dialog field.
     */
    public void showTextInputDialog(final String text) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(createThemedContext(this.activity));
            builder.setTitle(R.string.enter_text);
            builder.setCancelable(true);
            final EditText editText = new EditText(this.activity);
            editText.setHint(R.string.enter_your_text);
            // String concatenation turns a null argument into the literal text null rather than
            // throwing.
            editText.setText("" + text);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(editText);

            builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface di, int which) {
                    try {
                        if (di != null) {
                            di.dismiss();
                        }
                        textView.setText("" + editText.getText().toString());
                    } catch (Exception e) {
                        System.out.println("" + e.toString());
                    }
                }
            });
            builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface di, int which) {
                    if (di != null) {

                        try {
                            di.dismiss();
                        } catch (Exception e) {
                            System.out.println("" + e.toString());
                        }
                    }
                }
            });
            this.dialog = builder.create();
            this.dialog.show();
            // getButton returns the buttons only after show() has created the dialog's views, so
            // the recoloring must come after show.
            this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.getResources().getColor(R.color.txt_light_gray));
            this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(this.getResources().getColor(R.color.txt_light_gray));

        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }

    /**
     * Empty handler attached to the color checkbox, so its clicks only toggle its own checked
     * state.
     */
    View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * One listener shared by all four SeekBars. The switch on the view id decides which property
     * the progress drives, and each case applies the change to textView at once.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Apply different changes based on which SeekBar changed
            switch (seekBar.getId()) {
                case R.id.seekBarTextSize:
                    // Progress is used directly as the size in scaled pixels, since
                    // setTextSize(float) takes sp; progress 0 gives zero-size text.
                    textSize = progress;
                    textView.setTextSize(textSize);
                    break;
                case R.id.shadowRadiosSeekBar:
                    // Radius is one fifth of the progress
                    shadowRadius = progress / 5;
                    // Integer division floors the value: progress 23 gives radius 4, and any
                    // progress below 5 gives 0, which setShadowLayer treats as no shadow. The
                    // current offset and shadow color are reapplied with it.
                    textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset,
                            Color.parseColor(shadowColor));
                    textView.invalidate();
                    break;
                case R.id.shadwoXYSeekBar:
                    // Offset is one fifth of the progress, shifted down by 10
                    shadowOffset = (progress / 5) - 10;
                    // Example: progress 37 gives 7 - 10 = -3, shifting the shadow 3 px up and
                    // left, while progress 50 gives 0. The same value is used for dx and dy.
                    textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset,
                            Color.parseColor(shadowColor));
                    textView.invalidate();
                    break;
                case R.id.textOpacitySeekBar:
                    try {
                        // Progress is read as a percentage of full opacity
                        float alpha = progress / 100f;
                        // Example: progress 45 gives alpha 0.45. Progress 0 makes the whole view
                        // transparent, but it still takes clicks.
                        textView.setAlpha(alpha);
                    } catch (Exception e) {
                        System.out.println("" + e.toString());
                    }
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Fills the text with a vertical LinearGradient that runs from color1 at y = textSize to
     * color2 at y = 2 * textSize, and CLAMP extends the end colors beyond that band. With textSize
     * 30 the blend runs from y 30 to 60. Passing the same color twice gives a solid fill. If
     * Color.parseColor rejects a string, the exception is caught and the previous shader stays.
     */
    public void applyGradient(String color1, String color2) {
        try {
            Shader gradientShader = new LinearGradient(0, textSize, 0, textSize * 2,
                    new int[]{Color.parseColor(color1), Color.parseColor(color2)},
                    new float[]{0, 1},
                    Shader.TileMode.CLAMP);

            // A shader on the TextView's own Paint overrides its text color until it is cleared,
            // as the shadow-color handler does.
            textView.getPaint().setShader(gradientShader);
            textView.getPaint().setStrokeWidth(5);
            textView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tiles the bitmap in both directions across the text paint, so glyphs larger than the image
     * are still covered, and replaces any gradient shader. A null bitmap is ignored.
     */
    private void applyTextureShader(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                BitmapShader shader = new BitmapShader(bitmap,
                        Shader.TileMode.REPEAT,
                        Shader.TileMode.REPEAT);

                textView.getPaint().setShader(shader);
                textView.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Given a view, hides every visible panel except that one so the caller can then show it;
     * given null, hides all five panels. Only panels that are currently VISIBLE get animated.
     */
    public void hideAllViews(View view) {
        if (view != null) {
            if (view != colorLayout && colorLayout.getVisibility() == View.VISIBLE) {
                hideView(colorLayout);
            }
            if (view != fontLayout && fontLayout.getVisibility() == View.VISIBLE) {
                hideView(fontLayout);
            }
            if (view != shadowColorLayout && shadowColorLayout.getVisibility() == View.VISIBLE) {
                hideView(shadowColorLayout);
            }
            if (view != styleLayout && styleLayout.getVisibility() == View.VISIBLE) {
                hideView(styleLayout);
            }
            if (view != textColorLayout && textColorLayout.getVisibility() == View.VISIBLE) {
                hideView(textColorLayout);
            }
        } else {
            if (colorLayout.getVisibility() == View.VISIBLE) {
                hideView(colorLayout);
            }
            if (fontLayout.getVisibility() == View.VISIBLE) {
                hideView(fontLayout);
            }
            if (shadowColorLayout.getVisibility() == View.VISIBLE) {
                hideView(shadowColorLayout);
            }
            if (styleLayout.getVisibility() == View.VISIBLE) {
                hideView(styleLayout);
            }
            if (textColorLayout.getVisibility() == View.VISIBLE) {
                hideView(textColorLayout);
            }
        }
    }

    /**
     * On API 16 and above, fades the view to alpha 0 over 100 ms and sets GONE only when the fade
     * ends; older versions hide it at once. Alpha stays 0 afterwards, which is why showView fades
     * it back to 1.
     */
    public void hideView(final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.animate().alpha(0.0f).setDuration(100L).setListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    view.setVisibility(View.GONE);
                }
            });
            return;
        }
        view.setVisibility(View.GONE);
    }

    /**
     * Closes all panels and reopens the input dialog with the current text, so editing starts from
     * what is shown.
     */
    public void refreshText() {
        hideAllViews(null);
        showTextInputDialog(textView.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Accepts only request code 555 with RESULT_OK and an edttext_path extra; an empty or null
        // string keeps the current text.
        if (requestCode == 555 && resultCode == RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("edttext_path")) {
            String newText = data.getStringExtra("edttext_path");
            if (newText != null && newText.length() != 0) {
                try {
                    textView.setText(newText);
                } catch (Exception e) {
                    System.out.println("" + e.toString());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The cancelled result must be set before super finishes the activity, so the caller
        // receives it with no data.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Dispatches by view id. Panel buttons close the other panels and fade theirs in. The
     * color-mode buttons only flip the two flags read by the color list. The style labels restyle
     * the text, and the save icon exports the image and finishes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_textColor:
                hideAllViews(colorLayout);
                showView(colorLayout);
                break;

            case R.id.imgSave:
                // The fixed name in internal storage means each save overwrites the previous
                // image. The field must be set here because exportTextImage writes to it.
                outputFile = new File(getFilesDir(), "Text_1.png");

                Intent intent = new Intent();
                // The export runs synchronously on the UI thread before the result is set and
                // finish is called, so the file is written by the time the caller reads text_path.
                String textPath = exportTextImage();
                intent.putExtra("text_path", textPath);
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.llAddText:
                refreshText();
                break;

            case R.id.btn_singleColor:
                // Switching back to single color also sends the next pick to textColor.
                singleColorMode = true;
                primaryColorSelected = true;
                break;

            case R.id.btn_multiColor:
                // The next pick sets the gradient's end, from the color already chosen.
                singleColorMode = false;
                primaryColorSelected = false;
                break;

            case R.id.llFont:
                hideAllViews(fontLayout);
                showView(fontLayout);
                break;

            case R.id.llShadowColor:
                hideAllViews(shadowColorLayout);
                showView(shadowColorLayout);
                break;

            case R.id.llTextBoldNormal:
                hideAllViews(styleLayout);
                showView(styleLayout);
                break;

            case R.id.llTextColor:
                try {
                    // The flag is set right after the async load starts, not when it ends, so
                    // repeated taps never start a second listing; the panel opens before the
                    // texture list is filled.
                    if (!texturesLoaded) {
                        loadTextureAssets();
                        texturesLoaded = true;
                    }
                } catch (Exception e) {
                    System.out.println("" + e.toString());
                }
                hideAllViews(textColorLayout);
                showView(textColorLayout);
                break;

            case R.id.tvBItalic:
                // setTypeface(typeface, style) keeps the current family and applies the style,
                // synthesizing bold or slant when the family lacks it.
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD_ITALIC);
                textView.invalidate();
                break;

            case R.id.tvBold:
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                textView.invalidate();
                break;

            case R.id.tvItalic:
                textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                textView.invalidate();
                break;

            case R.id.tvNormal:
                // Typeface.create with NORMAL asks for the regular style of the current family
                // instead of adding style bits.
                textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));
                textView.invalidate();
                break;
        }
    }

    /**
     * Builds the screen in order: layout and full-screen transparent window, toolbar with save and
     * back, option buttons, lists from the string arrays, the font, color, shadow-color and
     * texture lists, the SeekBars, then the text dialog. The default colors are read after
     * colorList is filled, and they need the color array to hold at least 21 entries.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textsticker);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The window fills the screen in both directions over a transparent background.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The activity title is blanked so only the custom toolbar label shows.
        setTitle("");
        ((TextView) toolbar.findViewById(R.id.txtTitle)).setText("ADD TEXT");
        saveButton = (ImageView) toolbar.findViewById(R.id.imgSave);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(this);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        textViewLayout = (FrameLayout) findViewById(R.id.textviewLayout);
        textView = (TextView) findViewById(R.id.textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // refreshText also calls hideAllViews(null), so tapping the preview closes any
                    // open panel and opens the dialog.
                    hideAllViews(null);
                    refreshText();
                } catch (Exception e) {
                    System.out.println("" + e.toString());
                }
            }
        });

        addTextButton = (LinearLayout) findViewById(R.id.llAddText);
        fontButton = (LinearLayout) findViewById(R.id.llFont);
        colorButton = (LinearLayout) findViewById(R.id.btn_textColor);
        shadowColorButton = (LinearLayout) findViewById(R.id.llShadowColor);
        textColorButton = (LinearLayout) findViewById(R.id.llTextColor);
        fontLayout = (LinearLayout) findViewById(R.id.llFontLayout);
        colorLayout = (LinearLayout) findViewById(R.id.llColorMultiLayout);
        shadowColorLayout = (LinearLayout) findViewById(R.id.textStyleLayout);
        styleLayout = (LinearLayout) findViewById(R.id.llNormalBoldLayout);
        textColorLayout = (LinearLayout) findViewById(R.id.llTextColorLayout);
        textStyleButton = (LinearLayout) findViewById(R.id.llTextBoldNormal);
        singleColorButton = (ImageView) findViewById(R.id.btn_singleColor);
        multiColorButton = (ImageView) findViewById(R.id.btn_multiColor);

        addTextButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        shadowColorButton.setOnClickListener(this);
        textColorButton.setOnClickListener(this);
        textStyleButton.setOnClickListener(this);
        singleColorButton.setOnClickListener(this);
        multiColorButton.setOnClickListener(this);

        fontNames.clear();
        String[] fontArray = getResources().getStringArray(R.array.FontFamily);
        // Each FontFamily entry is an asset path passed to Typeface.createFromAsset when tapped.
        Collections.addAll(fontNames, fontArray);

        colorList.clear();
        String[] colorArray = getResources().getStringArray(R.array.colorArray);
        Collections.addAll(colorList, colorArray);

        fontRecycler = (RecyclerView) findViewById(R.id.recyclerViewFont);
        LinearLayoutManager fontLayoutManager = new LinearLayoutManager(this);
        fontLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fontRecycler.setLayoutManager(fontLayoutManager);
        fontRecycler.setItemAnimator(new DefaultItemAnimator());

        FontStyleAdapter fontAdapter = new FontStyleAdapter(activity, fontNames);
        fontRecycler.setAdapter(fontAdapter);
        fontAdapter.setOnItemClickListener(new FontStyleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A new Typeface is loaded from the assets on every tap; position indexes
                // fontNames, which backs the adapter.
                typeface = Typeface.createFromAsset(activity.getAssets(), fontNames.get(position));
                textView.setTypeface(typeface);
            }
        });

        colorRecycler = (RecyclerView) findViewById(R.id.recyclerViewColorGallery);
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(this);
        colorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorRecycler.setLayoutManager(colorLayoutManager);
        colorRecycler.setItemAnimator(new DefaultItemAnimator());

        ColorAdapter colorAdapter = new ColorAdapter(activity, colorList);
        colorRecycler.setAdapter(colorAdapter);
        colorAdapter.setItemClickListener(new ColorAdapter.ColorClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Example: in multi mode after red was picked, primaryColorSelected is false, so a
                // blue pick sets gradientEndColor and the text blends red to blue. In single mode
                // the pick sets textColor and both gradient ends use it.
                if (primaryColorSelected) {
                    textColor = colorList.get(position);
                } else {
                    gradientEndColor = colorList.get(position);
                }

                if (singleColorMode) {
                    applyGradient(textColor, textColor);
                } else {
                    applyGradient(textColor, gradientEndColor);
                }
            }
        });

        // Defaults taken from fixed positions of the color array; they are in place before any
        // list tap can read them.
        textColor = colorList.get(11);
        gradientEndColor = colorList.get(12);

        shadowColorRecycler = (RecyclerView) findViewById(R.id.recyclerViewShadowcolorGallery);
        LinearLayoutManager shadowColorLayoutManager = new LinearLayoutManager(this);
        shadowColorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shadowColorRecycler.setLayoutManager(shadowColorLayoutManager);
        shadowColorRecycler.setItemAnimator(new DefaultItemAnimator());

        ColorAdapter2 shadowColorAdapter = new ColorAdapter2(activity, colorList);
        shadowColorRecycler.setAdapter(shadowColorAdapter);
        shadowColorAdapter.setOnItemClickListener(new ColorAdapter2.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    shadowColor = colorList.get(position);
                    // Clearing the shader drops any gradient or texture so the solid textColor set
                    // below shows, so picking a shadow color also resets the fill.
                    textView.getPaint().setShader(null);
                    textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset,
                            Color.parseColor(shadowColor));
                    textView.setTextColor(Color.parseColor(textColor));
                    textView.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Default shadow color. The shadow SeekBars parse it on every change, so it must be set
        // before they can fire.
        shadowColor = colorList.get(20);

        // The texture list gets its adapter only after loadTextureAssets finishes, so it stays
        // empty until the texture panel is first opened.
        textureRecycler = (RecyclerView) findViewById(R.id.recyclerViewTexturnPattern);
        LinearLayoutManager textureLayoutManager = new LinearLayoutManager(this);
        textureLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        textureRecycler.setLayoutManager(textureLayoutManager);
        textureRecycler.setItemAnimator(new DefaultItemAnimator());

        textSizeSeekBar = (SeekBar) findViewById(R.id.seekBarTextSize);
        textSizeSeekBar.setOnSeekBarChangeListener(seekBarListener);

        opacitySeekBar = (SeekBar) findViewById(R.id.textOpacitySeekBar);
        opacitySeekBar.setOnSeekBarChangeListener(seekBarListener);

        shadowOffsetSeekBar = (SeekBar) findViewById(R.id.shadwoXYSeekBar);
        shadowOffsetSeekBar.setOnSeekBarChangeListener(seekBarListener);

        shadowRadiusSeekBar = (SeekBar) findViewById(R.id.shadowRadiosSeekBar);
        shadowRadiusSeekBar.setOnSeekBarChangeListener(seekBarListener);

        colorCheckBox = (CheckBox) findViewById(R.id.colorCheckBox);
        colorCheckBox.setOnClickListener(noOpClickListener);

        // Opens the text dialog right away so the user enters text first.
        refreshText();

        normalStyleButton = (TextView) findViewById(R.id.tvNormal);
        normalStyleButton.setOnClickListener(this);

        boldStyleButton = (TextView) findViewById(R.id.tvBold);
        boldStyleButton.setOnClickListener(this);

        italicStyleButton = (TextView) findViewById(R.id.tvItalic);
        italicStyleButton.setOnClickListener(this);

        boldItalicStyleButton = (TextView) findViewById(R.id.tvBItalic);
        boldItalicStyleButton.setOnClickListener(this);
    }


    /**
     * Mirror of hideView. On API 16 and above it fades alpha to 1 over 100 ms and sets VISIBLE
     * only when the fade ends, so a GONE panel takes no space until then; older versions show it
     * at once.
     */
    public void showView(final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.animate().alpha(1.0f).setDuration(100L).setListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    view.setVisibility(View.VISIBLE);
                }
            });
            return;
        }
        view.setVisibility(View.VISIBLE);
    }
    /**
     * Lists the textures asset folder on a background thread, then builds the texture list on the
     * UI thread.
     */
    private void loadTextureAssets() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // If listing throws, the message is printed and textureAssetPaths keeps its
                    // earlier contents, since clear runs only after a successful list.
                    String[] assetPaths = getAssets().list("textures");
                    textureAssetPaths.clear();
                    for (String assetPath : assetPaths) {
                        // The folder prefix turns each bare name into a full asset path that the
                        // android_asset URI below can address.
                        textureAssetPaths.add("textures/" + assetPath);
                    }
                } catch (Exception e) {
                    System.out.println("" + e.toString());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // onPostExecute runs on the UI thread, so the adapter can be attached to the
                // RecyclerView here.
                setupTextureList();
            }
        }.execute();
    }

    /**
     * Attaches an adapter over textureAssetPaths. On a tap it loads that asset as a Bitmap through
     * Glide and applies it as the text's fill shader.
     */
    private void setupTextureList() {
        BackgroundAdapter backgroundAdapter = new BackgroundAdapter(activity, textureAssetPaths);
        textureRecycler.setAdapter(backgroundAdapter);

        backgroundAdapter.setItemClickListener(new BackgroundAdapter.BackgroundClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Uri uri = Uri.parse("file:///android_asset/" + textureAssetPaths.get(position));

                Glide.with(getApplicationContext())
                        .load(uri)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                                // Glide delivers the decoded bitmap on the main thread, so the
                                // shader swap can touch the view directly.
                                applyTextureShader(bitmap);
                            }
                        });
            }
        });
    }

    /**
     * Renders textViewLayout at its measured size into the drawing cache and writes it as a PNG to
     * outputFile, returning the absolute path. An IOException is only printed, and the path is
     * returned either way.
     */
    private String exportTextImage() {
        textViewLayout.setDrawingCacheEnabled(true);
        // Lays the container out at the origin with its measured size so the cached bitmap covers
        // the whole container.
        textViewLayout.layout(0, 0, textViewLayout.getMeasuredWidth(), textViewLayout.getMeasuredHeight());
        Bitmap bitmap = textViewLayout.getDrawingCache(true);

        try {
            FileOutputStream out = new FileOutputStream(outputFile);
            // PNG is lossless, so the quality value 100 does not change the output, and the
            // bitmap's alpha is kept.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            System.out.println("" + e.toString());
        }

        System.out.println("Jordantext_path:" + outputFile.getAbsolutePath());
        return outputFile.getAbsolutePath();
    }
}
