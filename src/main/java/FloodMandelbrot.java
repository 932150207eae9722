/*
 * Opens a 400x400 window that ends the process when closed, fills it with the fractal component,
 * shows the window and then starts the component's animation.
 */
import de.fentario.fractal.FloodMandelbrotComponent;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class FloodMandelbrot extends Applet
{
    private Frame frame = new Frame( "FloodMandelbrotApp" );

    public static void main( String args[] )
    {
        // The constructor does all the setup, so main only has to create an instance.
        new FloodMandelbrot();
    }

    public FloodMandelbrot()
    {
        frame.setSize( 400, 400 );

        frame.addWindowListener( new WindowAdapter()
        {
            public void windowClosing( WindowEvent event )
            {
                System.exit( 0 );
            }
        } );

        FloodMandelbrotComponent floodMandelbrot = new FloodMandelbrotComponent( frame );
        floodMandelbrot.setSize( frame.getSize() );
        frame.add( floodMandelbrot );
        frame.show();
        floodMandelbrot.init();
    }
}
