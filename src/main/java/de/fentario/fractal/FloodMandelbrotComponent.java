/*
 * Draws an animated Mandelbrot view that refines itself frame by frame. init registers resize and
 * click listeners, creates the calculator and an image backed by the calculator's pixel array,
 * then starts a thread that calls render in an endless loop. Each render advances the calculator
 * by one iteration, tells the image its pixels changed, paints straight onto the component and
 * puts a frames-per-second figure in the frame title about once a second. render and
 * initFractalImage both lock the component, so a resize cannot swap the arrays and image while a
 * frame is being drawn.
 */
package de.fentario.fractal;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.MemoryImageSource;

/*
 * Component to calculate and (flood) draw a moving Mandelbrot set. Shows the frame rate in the frame title
 */
public class FloodMandelbrotComponent extends Component implements Runnable
{

    MemoryImageSource fractalImageSource;
    Image fractalImage;
    MandelbrotCalculator calculator;

    int width;
    int height;

    Frame frame;
    String originalTitle;
    
    public FloodMandelbrotComponent( Frame frame )
    {
        this.frame = frame;
        originalTitle = frame.getTitle();
    }

    public void init()
    {
        addComponentListener( new ComponentListener()
            {
                public void componentHidden( ComponentEvent e )
                {                    
                }

                public void componentMoved( ComponentEvent e )
                {
                }

                public void componentResized( ComponentEvent e )
                {
                    initFractalImage();
                }

                public void componentShown( ComponentEvent e )
                {
                }
            } );

        addMouseListener( new MouseListener()
            {
                public void mouseClicked( MouseEvent event )
                {
                    // Button 1 zooms in by a factor of four around the clicked point, and any
                    // other button zooms out by four.
                    if ( event.getButton() == MouseEvent.BUTTON1 )
                      calculator.zoom(event.getPoint(), 4.0);
                    else
                        calculator.zoom(event.getPoint(), 1/4.0);
                }

                public void mouseEntered( MouseEvent event )
                {
                }

                public void mouseExited( MouseEvent event )
                {
                }

                public void mousePressed( MouseEvent event )
                {
                }

                public void mouseReleased( MouseEvent event )
                {
                }
            } );

        requestFocus();

        // The calculator has to exist before initFractalImage, which gives it the dimensions and
        // wraps its pixel array.
        calculator = new MandelbrotCalculator();
        calculator.initFractalParameters();
        initFractalImage();

        // The thread starts last, so the loop's first render already has an image to update.
        new Thread( this ).start();
    }

    public void run()
    {
        try
        {
            while ( true )
            {
                render();
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * A resize runs this again, and setDimensions resets the calculator's iteration count along
     * with all its arrays.
     */
    synchronized void initFractalImage()
    {
        width = getWidth();
        height = getHeight();
        calculator.setDimensions(width, height);
        // setDimensions must run first because it allocates a new fractalPixels array of
        // width*height, and the image reads that array directly with a scan width of width.
        fractalImageSource = new MemoryImageSource( width, height, calculator.fractalPixels, 0, width );
        // In animated mode, the newPixels() call in render pushes the updated array contents into
        // the image.
        fractalImageSource.setAnimated( true );
        fractalImage = createImage( fractalImageSource );
        fractalImageSource.setAnimated(true);
    }

    public synchronized void render()
    {
        if ( fractalImage != null )
        {
            calculator.calculateOneIteration();
            fractalImageSource.newPixels();
        }

        Graphics g = getGraphics();
        if ( g != null )
        {
            paint( g );
            g.dispose();
        }

        // Example: 50 frames over 1250 ms shows fps=50*1000/1250=40. On the first frame t0 is
        // still zero, so the title shows fps=0 before t0 is reset.
        n++;
        long t = System.currentTimeMillis();
        if ( t - t0 > 1000 )
        {
            frame.setTitle( originalTitle + " fps=" + n * 1000 / ( t - t0 ) );
            n = 0;
            t0 = t;
        }
    }

    /**
     * These fields are read and written only inside the synchronized render.
     */
    private int n;
    private long t0;

    public void paint( Graphics g )
    {
        if ( fractalImage != null )
        {
            g.drawImage( fractalImage, 0, 0, width, height, null );
        }
    }	
}
