/*
 * Carries one styled text block between the text editor and its caller as a Parcelable. Each pair
 * of names in the class comment reads and writes a single backing field, so setting through one
 * name changes what the other returns. Unset numbers start at zero and false, strings start empty,
 * the colour starts white and the alpha full. writeToParcel writes every field in a fixed order
 * and the Parcel constructor reads them back in that same order. CREATOR is how Android rebuilds
 * the object on the receiving side.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.text.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The text typed in EditorTextActivity and how it is styled; returned to the editor as "data".
 * The activity writes some fields under other names than TextEffects reads them; each such pair
 * is one field: style/styleType, line/decorationType, textWidth/textLength and
 * gradientEndX/gradientEndY, gradientTop/gradientBottom and gradientStartColor/gradientEndColor,
 * colorMode/backgroundEnabled (1 = the colour slider paints the background). The 3-D look is the
 * shadow layer: threeD/isTextStyle, threeDColor/styleColor/shadowColor, styleOffsetX/shadowDx and
 * styleOffsetY/shadowDy.
 */
public class TextModel implements Parcelable {

    private String text = "";
    private String fontPath = "";
    private int textColor = Color.WHITE;
    /**
     * 100 starts the text fully opaque; 50 would be half.
     */
    private int textAlpha = 100;
    private int styleType;
    private int decorationType;
    private int colorMode;
    private int backgroundColor;
    private boolean threeD;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor;
    /**
     * Turns the gradient on; the two end values and two colour strings below describe it.
     */
    private boolean gradientEnabled;
    private float gradientEndX;
    private float gradientEndY;
    /**
     * Both colour strings start empty rather than null, so they parcel as empty strings.
     */
    private String gradientStartColor = "";
    private String gradientEndColor = "";

    public TextModel() {
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }

    public String getFontPath() { return fontPath; }
    public void setFontPath(String fontPath) { this.fontPath = fontPath; }

    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }

    /** 0 to 100. */
    public int getTextAlpha() { return textAlpha; }
    public void setTextAlpha(int textAlpha) { this.textAlpha = textAlpha; }

    public int getStyleType() { return styleType; }
    /**
     * getStyle and getStyleType return the same value, and setStyle is the only setter for it.
     */
    public int getStyle() { return styleType; }
    public void setStyle(int style) { styleType = style; }

    public int getDecorationType() { return decorationType; }
    public int getLine() { return decorationType; }
    public void setLine(int line) { decorationType = line; }

    /**
     * Named like a flag, but it returns the int colorMode unchanged.
     */
    public int getBackgroundEnabled() { return colorMode; }
    public int getColorMode() { return colorMode; }
    public void setColorMode(int colorMode) { this.colorMode = colorMode; }

    public int getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }

    public boolean isTextStyle() { return threeD; }
    public boolean getThreeD() { return threeD; }
    public void setThreeD(boolean threeD) { this.threeD = threeD; }

    public float getShadowRadius() { return shadowRadius; }
    public void setShadowRadius(float shadowRadius) { this.shadowRadius = shadowRadius; }

    public float getShadowDx() { return shadowDx; }
    /**
     * The offset setters have no getter under their own name; getShadowDx and getShadowDy read
     * back what they store.
     */
    public void setStyleOffsetX(float offset) { shadowDx = offset; }

    public float getShadowDy() { return shadowDy; }
    public void setStyleOffsetY(float offset) { shadowDy = offset; }

    public int getShadowColor() { return shadowColor; }
    public int getThreeDColor() { return shadowColor; }
    /**
     * Either setter overwrites the same colour, so the one called last wins.
     */
    public void setThreeDColor(int color) { shadowColor = color; }
    public void setStyleColor(int color) { shadowColor = color; }

    public boolean getGradientEnabled() { return gradientEnabled; }
    public void setGradientEnabled(boolean gradientEnabled) { this.gradientEnabled = gradientEnabled; }

    public float getGradientEndX() { return gradientEndX; }
    public float getTextWidth() { return gradientEndX; }
    public void setTextWidth(float width) { gradientEndX = width; }

    public float getGradientEndY() { return gradientEndY; }
    public float getTextLength() { return gradientEndY; }
    public void setTextLength(float length) { gradientEndY = length; }

    public String getGradientStartColor() { return gradientStartColor; }
    public String getGradientTop() { return gradientStartColor; }
    public void setGradientTop(String color) { gradientStartColor = color; }

    public String getGradientEndColor() { return gradientEndColor; }
    public String getGradientBottom() { return gradientEndColor; }
    public void setGradientBottom(String color) { gradientEndColor = color; }

    /**
     * Reads in exactly the order writeToParcel writes. One field out of place shifts every value
     * after it into the wrong member.
     */
    protected TextModel(Parcel in) {
        text = in.readString();
        fontPath = in.readString();
        textColor = in.readInt();
        textAlpha = in.readInt();
        styleType = in.readInt();
        decorationType = in.readInt();
        colorMode = in.readInt();
        backgroundColor = in.readInt();
        // Booleans travel as ints: 1 is true and any other number is false.
        threeD = in.readInt() == 1;
        shadowRadius = in.readFloat();
        shadowDx = in.readFloat();
        shadowDy = in.readFloat();
        shadowColor = in.readInt();
        gradientEnabled = in.readInt() == 1;
        gradientEndX = in.readFloat();
        gradientEndY = in.readFloat();
        gradientStartColor = in.readString();
        gradientEndColor = in.readString();
    }

    /** Same order as the Parcel constructor reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means a write here and a read at the same place in the Parcel
        // constructor.
        dest.writeString(text);
        dest.writeString(fontPath);
        dest.writeInt(textColor);
        dest.writeInt(textAlpha);
        dest.writeInt(styleType);
        dest.writeInt(decorationType);
        dest.writeInt(colorMode);
        dest.writeInt(backgroundColor);
        // true becomes 1 and false becomes 0, matching the == 1 test on reading.
        dest.writeInt(threeD ? 1 : 0);
        dest.writeFloat(shadowRadius);
        dest.writeFloat(shadowDx);
        dest.writeFloat(shadowDy);
        dest.writeInt(shadowColor);
        dest.writeInt(gradientEnabled ? 1 : 0);
        dest.writeFloat(gradientEndX);
        dest.writeFloat(gradientEndY);
        dest.writeString(gradientStartColor);
        dest.writeString(gradientEndColor);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the parceled values.
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild a TextModel from a
     * Parcel.
     */
    public static final Creator<TextModel> CREATOR = new Creator<TextModel>() {
        @Override
        public TextModel createFromParcel(Parcel in) {
            return new TextModel(in);
        }

        @Override
        public TextModel[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new TextModel[size];
        }
    };
}
