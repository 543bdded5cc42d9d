// Stand-in for the game's com.mojang.blaze3d.platform.NativeImage.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/** An RGBA image over javax.imageio. Pixels are packed as the game packs them: 0xAABBGGRR. */
public final class NativeImage implements AutoCloseable {
    private final int width, height;
    private BufferedImage image;

    /**
     * useCalloc is ignored; in the game it picks zeroed or unzeroed native memory, while this stub
     * always starts from a transparent BufferedImage.
     */
    public NativeImage(int width, int height, boolean useCalloc) {
        this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    private NativeImage(BufferedImage image) {
        this.image = image;
        this.width = image.getWidth();
        this.height = image.getHeight();
    }

    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    /** Decodes a PNG only, as the game does: it checks the PNG signature first; anything else, or broken data, throws IOException. */
    public static NativeImage read(byte[] bytes) throws IOException {
        if (!Arrays.equals(bytes, 0, Math.min(8, bytes.length), PNG_SIGNATURE, 0, 8)) throw new IOException("Bad PNG Signature");
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("png").next();
            BufferedImage src;
            try {
                reader.setInput(in);
                src = reader.read(0);
            } catch (RuntimeException e) {
                throw new IOException("Broken image", e);
            } finally {
                reader.dispose();
            }
            int w = src.getWidth(), h = src.getHeight();
            NativeImage out = new NativeImage(w, h, false);
            out.image.setRGB(0, 0, w, h, src.getRGB(0, 0, w, h, null, 0, w), 0, w);
            return out;
        }
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }

    public int getPixelRGBA(int x, int y) {
        int argb = at(x, y).getRGB(x, y);
        return argb & 0xFF00FF00 | (argb >> 16) & 0xFF | (argb & 0xFF) << 16;
    }

    public void setPixelRGBA(int x, int y, int abgr) {
        at(x, y).setRGB(x, y, abgr & 0xFF00FF00 | (abgr >> 16) & 0xFF | (abgr & 0xFF) << 16);
    }

    /** The image as PNG bytes. */
    public byte[] asByteArray() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(allocated(), "png", out);
        return out.toByteArray();
    }

    /**
     * Only drops the reference, so later use throws IllegalStateException; the game frees native
     * memory here.
     */
    @Override
    public void close() { image = null; }

    private BufferedImage allocated() {
        if (image == null) throw new IllegalStateException("Image is not allocated.");
        return image;
    }

    private BufferedImage at(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height)
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside of image bounds (" + width + ", " + height + ")");
        return allocated();
    }
}
