/*
 * Runs a calculator on an 8 by 8 grid of the initial view for 20 iterations. It checks that a
 * corner pixel records its escape at iteration 5 and keeps that value, with a colour dimmed by 5 /
 * 20. It also checks that an inside pixel keeps 0 and is coloured by the hue of its z's angle, as
 * Polar computes it.
 */
package de.fentario.fractal;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.Test;

public class MandelbrotCalculatorTest
{
    @Test
    public void escapeIsRecordedOnceAndColoursFollowEscapeOrPhase()
    {
        MandelbrotCalculator calculator = new MandelbrotCalculator();
        calculator.initFractalParameters();
        calculator.setDimensions( 8, 8 );
        /* pixel ( 0, 0 ) is c = -2+2i, which leaves the boundary at iteration 5 */
        int escaped = 0;
        /* pixel ( 3, 3 ) is c = -0.5+0.5i, inside the main cardioid */
        int inside = 3 + 3 * 8;

        // After four steps the corner has not escaped, so its count must still be 0.
        for ( int n = 0; n < 4; n++ )
        {
            calculator.calculateOneIteration();
        }
        assertEquals( 0, calculator.iterationPixels[escaped] );
        for ( int n = 4; n < 20; n++ )
        {
            calculator.calculateOneIteration();
        }
        assertEquals( 5, calculator.iterationPixels[escaped] );
        // Hue 0 is red at full saturation, with brightness 5 / 20 = 0.25, the escape iteration
        // over the iterations run.
        assertEquals( Color.HSBtoRGB( 0f, 1f, 5f / 20 ), calculator.fractalPixels[escaped] );

        assertEquals( 0, calculator.iterationPixels[inside] );
        Polar polar = new Polar();
        polar.setComplex( calculator.zr[inside], calculator.zi[inside] );
        Color colour = new Color( calculator.fractalPixels[inside] );
        float[] hsb = Color.RGBtoHSB( colour.getRed(), colour.getGreen(), colour.getBlue(), null );
        // The 0.01 tolerance allows for rounding when the hue goes through 8-bit RGB and back.
        assertEquals( polar.w, hsb[0], 0.01 );
    }
}
