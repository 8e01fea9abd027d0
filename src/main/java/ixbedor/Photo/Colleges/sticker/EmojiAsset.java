/*
 * Holds one emoji image's asset path in a public field that callers set and read directly.
 */
package ixbedor.Photo.Colleges.sticker;

/**
 * One emoji image in the assets, named by its path from the asset root, for example
 * "emoji1/heart.png".
 */
public class EmojiAsset {
    public String assetPath;
}
