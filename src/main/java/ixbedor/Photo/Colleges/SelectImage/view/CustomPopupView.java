/*
 * Expects to be inflated from XML with a RecyclerView child whose id is recycler_album_popup.
 * onFinishInflate then adds the title bar above that child and wires a FolderAdapter into it. A
 * tap on an adapter row and setAlbums both go through showAlbum, which updates the title, closes
 * the list and calls the listener. setFolderItemSelectListener must therefore be called before
 * albums arrive or a row is tapped.
 */
package ixbedor.Photo.Colleges.SelectImage.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.SelectImage.adapter.FolderAdapter;
import ixbedor.Photo.Colleges.SelectImage.model.AlbumItem;

import java.util.List;

/**
 * Album chooser: a bar naming the current album and its count, and below it the album list
 * (its child recycler_album_popup), which a tap on the bar opens and closes. Picking an album
 * closes the list and hands the album to the AlbumSelectListener.
 */
public class CustomPopupView extends LinearLayout {

    private TextView numText;
    private RecyclerView albumList;
    private FolderAdapter folderAdapter;
    private AlbumSelectListener listener;

    public CustomPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        numText = new TextView(getContext());
        int padding = getResources().getDimensionPixelSize(R.dimen.inline_padding);
        numText.setPadding(padding, padding / 2, padding, padding / 2);
        numText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                albumList.setVisibility(albumList.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        // Index 0 in this vertical layout puts the bar above the inflated children.
        addView(numText, 0);

        // Needs that child in the inflated layout; without it the next line throws.
        albumList = (RecyclerView) findViewById(R.id.recycler_album_popup);
        albumList.setLayoutManager(new LinearLayoutManager(getContext()));
        folderAdapter = new FolderAdapter(getContext());
        folderAdapter.setFolderSelectListener(new FolderAdapter.FolderSelectListener() {
            @Override
            public void onFolderSelected(AlbumItem folder) {
                showAlbum(folder);
            }
        });
        albumList.setAdapter(folderAdapter);
        // The list starts closed; only a bar tap opens it.
        albumList.setVisibility(GONE);
    }

    public void setNumText(String text) {
        numText.setText(text);
    }

    public void setFolderItemSelectListener(AlbumSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Lists the albums and shows the first. With no albums the list stays as it is and an empty
     * "All" album is shown, so the host shows its empty page.
     */
    public void setAlbums(List<AlbumItem> albums) {
        // On empty input the adapter keeps its old rows, and the bar shows the "All" name with a
        // count of 0.
        if (albums.isEmpty()) {
            AlbumItem all = new AlbumItem();
            all.name = getContext().getString(R.string.album_all);
            showAlbum(all);
        } else {
            folderAdapter.setItems(albums);
            showAlbum(albums.get(0));
        }
    }

    private void showAlbum(AlbumItem album) {
        // An album named Camera with count 12 shows as "Camera (12)".
        numText.setText(album.name + " (" + album.count + ")");
        albumList.setVisibility(GONE);
        listener.onAlbumSelected(album);
    }

    public interface AlbumSelectListener {
        void onAlbumSelected(AlbumItem album);
    }
}
