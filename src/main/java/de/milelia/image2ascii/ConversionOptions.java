/*
 * Holds the settings for one image-to-ASCII conversion as a plain mutable bean. Every field starts
 * at the Java default (zero, false or null), and each setter stores its argument unchanged with no
 * range check, so callers must set every value a conversion needs before passing the object on.
 */
package de.milelia.image2ascii;

import de.milelia.image2ascii.algorithm.Image2AsciiAlgorithm;

public class ConversionOptions
{
    /**
     * Defaults to 0 until setResultWidth is called, and nothing here rejects zero or negative
     * widths.
     */
    private int                      resultWidth;
    private double                   shapeFactor;
    private boolean                  normalize;
    private boolean                  invert;
    /**
     * Two int fields share one declaration; each has its own getter and setter, and both default
     * to 0.
     */
    private int                      highlight, shadow;
    /**
     * Both default to 0.0, and setGamma and setSharpen accept any double, including negatives or
     * NaN.
     */
    private double                   gamma, sharpen;
    private int                      ditherMethode;
    private int                      rotate;
    /**
     * Null until setAlgorithm is called, so getAlgorithm returns null on a fresh instance.
     */
    private Image2AsciiAlgorithm     algorithm;
    /**
     * False by default, so isColor reports false unless setColor(true) has been called.
     */
    private boolean                  color;

    public Image2AsciiAlgorithm getAlgorithm()
    {
        return algorithm;
    }

    public boolean isColor()
    {
        return color;
    }

    public int getDitherMethode()
    {
        return (this.ditherMethode);
    }

    /**
     * @return the gamma
     */
    public double getGamma()
    {
        return gamma;
    }

    public int getHighlight()
    {
        return highlight;
    }

    public boolean isInvert()
    {
        return invert;
    }

    public boolean isNormalize()
    {
        return normalize;
    }

    public int getResultWidth()
    {
        return resultWidth;
    }

    public int getRotate()
    {
        return rotate;
    }

    public int getShadow()
    {
        return shadow;
    }

    public double getShapeFactor()
    {
        return shapeFactor;
    }

    public double getSharpen()
    {
        return sharpen;
    }

    /**
     * Stores the given reference itself, so passing null clears an algorithm set earlier.
     */
    public void setAlgorithm(Image2AsciiAlgorithm algorithm)
    {
        this.algorithm = algorithm;
    }

    public void setColor(boolean color)
    {
        this.color = color;
    }

    public void setDitherMethode(int ditherMethode)
    {
        this.ditherMethode = ditherMethode;
    }

    /**
     * @param gamma the gamma to set
     */
    public void setGamma(double gamma)
    {
        this.gamma = gamma;
    }

    public void setHighlight(int highlight)
    {
        this.highlight = highlight;
    }

    public void setInvert(boolean invert)
    {
        this.invert = invert;
    }

    public void setNormalize(boolean normalize)
    {
        this.normalize = normalize;
    }

    public void setResultWidth(int resultWidth)
    {
        this.resultWidth = resultWidth;
    }

    public void setRotate(int rotate)
    {
        this.rotate = rotate;
    }

    public void setShadow(int shadow)
    {
        this.shadow = shadow;
    }

    public void setShapeFactor(double shapeFactor)
    {
        this.shapeFactor = shapeFactor;
    }

    public void setSharpen(double sharpen)
    {
        this.sharpen = sharpen;
    }

}
