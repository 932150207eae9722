package de.fentario.fractal;

import java.awt.Color;
import java.awt.Point;

/*
 * Algorithms for drawing Mandelbrot set.
 */
public class MandelbrotCalculator
{
    /**
     * All per-pixel arrays are row-major: index i = x + y * width.
     */
    public int width;
    public int height;
    public int[] fractalPixels;
    public double[] zr, zi;
    public int[] iterationPixels;    //Intermediate: Needed for brightness in boundary region
    public int iteration;

    // Sampling region
    public Complex o = new Complex(); // offset
    /**
     * Pixel (x, y) maps to c = (x*d.r/width - o.r) + i(o.i - y*d.i/height), so -o.r is the left
     * edge and o.i the top edge. With o = d = (4,4)... o=(2,2), d=(4,4) the view is [-2,2] x
     * [-2,2], top row at +2i.
     */
    public Complex d = new Complex(); // delta

    public synchronized  void initFractalParameters()
    {
        o = new Complex( 2.0, 2.0 );
        d = new Complex( 4.0, 4.0 );
    }

    public void setDimensions(int pWidth, int pHeight)
    {
        width = pWidth;
        height = pHeight;
        int size = width * height;
        fractalPixels = new int[size];
        zr = new double[size];
        zi = new double[size];
        iterationPixels = new int[size];
        iteration = 0;
    }

    public static int rgbToInt( int r, int g, int b )
    {
        int ff = 0xff;
        return ( ff << 24 ) | ( ( r & ff ) << 16 ) | ( ( g & ff ) << 8 ) | ( ( b & ff ) << 0 );
    }

    /*
      * Set the origin o and the 'span' d (difference between min and max on axes)
      */
    public synchronized  void zoom(Complex center, double zoomFactor)
    {
        // Shrinks the span, then places the edges so center lies mid-view; e.g. center (-0.5, 0)
        // with d 4 -> 1 gives left edge -1, top edge 0.5.
        d = new Complex( d.r / zoomFactor, d.i / zoomFactor );
        o = new Complex(
            -center.r + d.r / 2,
            center.i + d.i / 2
        );
        // Initialize starting pixel state
        for ( int x = 0; x < width; x++ )
        {
            for ( int y = 0; y < height; y++ )
            {
                int i = x + y * width;
                zr[i] = ( x * d.r / width - o.r );
                zi[i] = ( o.i - y * d.i / height );
                iterationPixels[i] = 0;
            }
        }
        iteration = 0;
    }

    public void zoom( Point point, double zoomFactor )
    {
        // The point is converted with the old view before zoom changes d and o.
        zoom( toGraphCoord( point ), zoomFactor );
    }

    private Complex toGraphCoord( Point point )
    {
        return new Complex( point.x * d.r / width - o.r, o.i - point.y * d.i / height );
    }

    /*
      * (way simplified) Hue Sat Intensity to RGB. Used for non-iterating points
      */
    public int Hsi2Rgb( double H, double S, double I )
    {
        return Color.HSBtoRGB( (float) H, (float) S, Math.abs( (float) Math.sin( 1 / I ) ) );
    }

    public synchronized void calculateOneIteration()
    {
        // Compared against |z|^2, so this is an escape radius of 100.
        final double boundary = 100 * 100;    //magnitude of 100, or 10000
        // Incremented first so a recorded escape is always at least 1; 0 in iterationPixels means
        // not yet escaped.
        ++iteration;

        // MAIN ITERATOR LOOP
        for ( int x = 0; x < width; x++ )
        {
            for ( int y = 0; y < height; y++ )
            {
                int i = x + y * width;
                double cr = x * d.r / width - o.r;
                double ci = o.i - y * d.i / height;

                double zr2 = zr[i] * zr[i];
                double zi2 = zi[i] * zi[i];
                double ab = zr2 + zi2;
                // Escaped points are no longer updated, so their z stays finite.
                if ( ab < boundary )
                {
                    // Calculate z = z*z + C
                    double z1r = zr2 - zi2 + cr;
                    double z1i = 2 * zr[i] * zi[i] + ci;
                    // Store z for next iteration
                    zr[i] = z1r;
                    zi[i] = z1i;
                }
                else
                {
                    // First time point resolves out-of-bounds, 
                    // record iterations
                    if ( iterationPixels[i] == 0 )
                    {
                        iterationPixels[i] = iteration;
                    }
                }
            }
        }
        // One Polar is reused for every pixel.
        Polar po = new Polar();
        // RENDER Full rendering with complete refresh
        for ( int x = 0; x < width; x++ )
        {
            for ( int y = 0; y < height; y++ )
            {
                int i = x + y * width;

                if ( iterationPixels[i] == 0 )
                {
                    // Did not resolve, colourize interior (the Black Hole)
                    po.setComplex( zr[i], zi[i] );
                    fractalPixels[i] = Hsi2Rgb( po.w, 1.0, 3.841592641668864 * po.r );
                }
                else
                {
                    // Resolved in n Iterations: a boundary value
                    double f = (double) iterationPixels[i] / iteration;
                    fractalPixels[i] = Color.HSBtoRGB( 0f, 1f, (float) f );
                }
            }
        }
    }    
}
