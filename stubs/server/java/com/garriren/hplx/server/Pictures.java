/*
 * The pictures of the stand-in backend (see StandInServer), drawn with java.awt in headless mode
 * and written as PNG: the captcha image of a text (its digits drawn from a small built-in pixel
 * font, so no system font is needed), and the placeholder picture of each "~/static/<name>.png"
 * the seed data names (a flat colour taken from the name, sized by what the name says it is).
 */
package com.garriren.hplx.server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

class Pictures {
    /**
     * Digits 0-9, 5 x 7 pixels each, row by row ('#' = ink).
     */
    private static final String[] DIGITS = {
            " ### #   ##  ### # ###  ##   # ### ",
            "  #   ##    #    #    #    #   ### ",
            " ### #   #    #   #   #   #   #####",
            "#####   #   #     #     ##   # ### ",
            "   #   ##  # # #  # #####   #    # ",
            "######    ####     #    ##   # ### ",
            "  ##  #   #    #### #   ##   # ### ",
            "#####    #   #   #   #    #    #   ",
            " ### #   ##   # ### #   ##   # ### ",
            " ### #   ##   # ####    #   #  ##  ",
    };

    static {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    /**
     * A 120 x 44 captcha picture of the digits in text, each shifted a little, over noise lines.
     */
    static byte[] captcha(String text, Random random) {
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 44);
        g.setStroke(new BasicStroke(1.5f));
        for (int k = 0; k < 6; k++) {
            g.setColor(new Color(150 + random.nextInt(90), 150 + random.nextInt(90), 150 + random.nextInt(90)));
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        int scale = 4;
        for (int c = 0; c < text.length(); c++) {
            String glyph = DIGITS[text.charAt(c) - '0'];
            int x0 = 10 + c * 26 + random.nextInt(4);
            int y0 = 4 + random.nextInt(9);
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), 60 + random.nextInt(120)));
            for (int row = 0; row < 7; row++) {
                for (int col = 0; col < 5; col++) {
                    if (glyph.charAt(row * 5 + col) == '#') {
                        g.fillRect(x0 + col * scale, y0 + row * scale, scale, scale);
                    }
                }
            }
        }
        g.dispose();
        return png(image);
    }

    /**
     * The placeholder picture for a static name such as "news-3.png": banners and start pages
     * wide or tall, avatars, badges and figure parts square, anything else 4:3.
     */
    static byte[] placeholder(String name) {
        int w = 160;
        int h = 120;
        if (name.startsWith("start-")) {
            w = 360;
            h = 640;
        } else if (name.startsWith("banner-") || name.startsWith("activity-") || name.startsWith("live-")) {
            w = 360;
            h = 180;
        } else if (name.startsWith("avatar-") || name.startsWith("badge-") || name.startsWith("group-")
                || name.startsWith("part-")) {
            w = 96;
            h = 96;
        }
        int hash = name.hashCode();
        Color color = Color.getHSBColor((hash & 0xFFFF) / 65535f, 0.45f, 0.85f);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        if (name.startsWith("avatar-") || name.startsWith("badge-")) {
            g.fillOval(0, 0, w, h);
        } else {
            g.fillRect(0, 0, w, h);
            g.setColor(color.brighter());
            g.fillRect(w / 8, h / 8, w * 3 / 4, h * 3 / 4);
        }
        g.dispose();
        return png(image);
    }

    private static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
