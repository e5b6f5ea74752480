/*
 * Holds shader parameters as a plain bean of fourteen int fields, each with a default and a
 * getter/setter that reads or replaces it with no range check. The defaults equal those of
 * DeviceState's horOffset, verOffset, radius, spreadValue and zone fields. Right, top, left and
 * bottom take the zone1 to zone4 values in that order.
 */
package com.belnetia.pov.model;

public class ShaderConfig
{
    /**
     * Leaves every field at its declared default, so a new instance already carries a full
     * configuration.
     */
    public ShaderConfig()
    {
    }

    private int horizontalOffset = 128;
    private int verticalOffset = 128;
    private int shaderMode = 0;
    /**
     * Starts at 0. The field is an int rather than a boolean, so the setter accepts any value, not
     * just 0 or 1.
     */
    private int whiteBackground = 0;
    private int inner = 330;
    private int blur = 30;
    /**
     * The four angles run 0, 512, 1024 and 1536 for right, top, left and bottom, stepping by 512,
     * and every distance starts at 500.
     */
    private int rightAngle = 0;
    private int rightDistance = 500;
    private int topAngle = 512;
    private int topDistance = 500;
    private int leftAngle = 1024;
    private int leftDistance = 500;
    private int bottomAngle = 1536;
    private int bottomDistance = 500;

    public int getHorizontalOffset()
    {
        return horizontalOffset;
    }

    public void setHorizontalOffset(int horizontalOffset)
    {
        this.horizontalOffset = horizontalOffset;
    }

    public int getVerticalOffset()
    {
        return verticalOffset;
    }

    public void setVerticalOffset(int verticalOffset)
    {
        this.verticalOffset = verticalOffset;
    }

    public int getShaderMode()
    {
        return shaderMode;
    }

    public void setShaderMode(int shaderMode)
    {
        this.shaderMode = shaderMode;
    }

    public int getWhiteBackground()
    {
        return whiteBackground;
    }

    public void setWhiteBackground(int whiteBackground)
    {
        this.whiteBackground = whiteBackground;
    }

    public int getInner()
    {
        return inner;
    }

    public void setInner(int inner)
    {
        this.inner = inner;
    }

    public int getBlur()
    {
        return blur;
    }

    public void setBlur(int blur)
    {
        this.blur = blur;
    }

    public int getRightAngle()
    {
        return rightAngle;
    }

    public void setRightAngle(int rightAngle)
    {
        this.rightAngle = rightAngle;
    }

    public int getRightDistance()
    {
        return rightDistance;
    }

    public void setRightDistance(int rightDistance)
    {
        this.rightDistance = rightDistance;
    }

    public int getTopAngle()
    {
        return topAngle;
    }

    public void setTopAngle(int topAngle)
    {
        this.topAngle = topAngle;
    }

    public int getTopDistance()
    {
        return topDistance;
    }

    public void setTopDistance(int topDistance)
    {
        this.topDistance = topDistance;
    }

    public int getLeftAngle()
    {
        return leftAngle;
    }

    public void setLeftAngle(int leftAngle)
    {
        this.leftAngle = leftAngle;
    }

    public int getLeftDistance()
    {
        return leftDistance;
    }

    public void setLeftDistance(int leftDistance)
    {
        this.leftDistance = leftDistance;
    }

    public int getBottomAngle()
    {
        return bottomAngle;
    }

    public void setBottomAngle(int bottomAngle)
    {
        this.bottomAngle = bottomAngle;
    }

    public int getBottomDistance()
    {
        return bottomDistance;
    }

    public void setBottomDistance(int bottomDistance)
    {
        this.bottomDistance = bottomDistance;
    }
}
