/*
 * Starts the program once for all tests and keeps its frame and drawing component in static fields
 * that both tests share. Clicks are sent as mouse events to the component, and the resize test
 * changes the frame's size. Both tests then check the calculator's view window, iteration count
 * and image size. The tests hold the component's or calculator's monitor while they change or read
 * that state, so the reads do not interleave with other code that synchronizes on the same object.
 */
package de.fentario.fractal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.MouseEvent;

import org.junit.BeforeClass;
import org.junit.Test;

/*
 * Zoom and resize jobs, on the program as FloodMandelbrot starts it
 */
public class FloodMandelbrotComponentTest
{
    static Frame frame;
    static FloodMandelbrotComponent component;

    @BeforeClass
    public static void startProgram() throws Exception
    {
        /* FloodMandelbrot is in the unnamed package: no import reaches it */
        Class.forName( "FloodMandelbrot" ).getConstructor().newInstance();
        frame = Frame.getFrames()[0];
        component = (FloodMandelbrotComponent) frame.getComponent( 0 );
    }

    /* the point of the plane at pixel ( x, y ) */
    static Complex at( MandelbrotCalculator calculator, double x, double y )
    {
        // The real part is x scaled by d.r per width pixel minus o.r. The imaginary part starts at
        // o.i and falls as y grows.
        return new Complex( x * calculator.d.r / calculator.width - calculator.o.r,
            calculator.o.i - y * calculator.d.i / calculator.height );
    }

    static void click( int button, int x, int y )
    {
        // dispatchEvent handles the event on the calling thread, so the asserts that follow
        // already see its effect; the click count is 1 and the event is not a popup trigger.
        component.dispatchEvent( new MouseEvent( component, MouseEvent.MOUSE_CLICKED,
            System.currentTimeMillis(), 0, x, y, 1, false, button ) );
    }

    static void assertViewCentredAt( Complex expected, MandelbrotCalculator calculator )
    {
        // Dividing by 2.0 keeps the true middle for odd sizes; for a width of 401 the centre is
        // 200.5, not 200.
        Complex centre = at( calculator, calculator.width / 2.0, calculator.height / 2.0 );
        assertEquals( expected.r, centre.r, 1e-12 );
        assertEquals( expected.i, centre.i, 1e-12 );
    }

    @Test
    public void leftClickZoomsInAtThePointAndOtherButtonsZoomOut()
    {
        synchronized ( component )
        {
            MandelbrotCalculator calculator = component.calculator;
            // span keeps the old object, so the checks below pass only if a zoom gives the
            // calculator a new d instead of changing the old one.
            Complex span = calculator.d;
            int x = component.getWidth() / 4;
            int y = component.getHeight() / 3;

            // The point under the click is taken before zooming, so after the zoom it must lie at
            // the view's centre, with both spans divided by 4.
            Complex clicked = at( calculator, x, y );
            click( MouseEvent.BUTTON1, x, y );
            assertEquals( span.r / 4, calculator.d.r, 1e-12 );
            assertEquals( span.i / 4, calculator.d.i, 1e-12 );
            assertViewCentredAt( clicked, calculator );
            assertEquals( 0, calculator.iteration );

            // The point under the same pixel in the zoomed view; a right click there must restore
            // the first span and centre on that point.
            clicked = at( calculator, x, y );
            click( MouseEvent.BUTTON3, x, y );
            assertEquals( span.r, calculator.d.r, 1e-12 );
            assertEquals( span.i, calculator.d.i, 1e-12 );
            assertViewCentredAt( clicked, calculator );
        }
    }

    @Test
    public void resizeGivesTheNewSizeAndStartsTheDrawingOver() throws Exception
    {
        MandelbrotCalculator calculator = component.calculator;
        synchronized ( calculator )
        {
            /* the whole set in view, so that the corner c = -2+2i escapes at iteration 5 */
            calculator.initFractalParameters();
        }
        // One ten-second deadline covers both waits below.
        long end = System.currentTimeMillis() + 10000;
        while ( calculator.iteration < 10 && System.currentTimeMillis() < end )
        {
            Thread.sleep( 20 );
        }
        int oldHeight = component.getHeight();
        // The width stays 600, but the height moves to 300, so the height check shows that the
        // resize took effect.
        frame.setSize( 600, 300 );

        // The loop waits until the component has its new height, the calculator has taken that
        // height, and at least five iterations have run, so the corner has had time to escape
        // again.
        while ( ( component.getHeight() == oldHeight || calculator.height != component.getHeight()
            || calculator.iteration < 5 ) && System.currentTimeMillis() < end )
        {
            Thread.sleep( 20 );
        }
        synchronized ( component )
        {
            assertTrue( component.getHeight() != oldHeight );
            assertEquals( component.getWidth(), calculator.width );
            assertEquals( component.getHeight(), calculator.height );
            assertEquals( calculator.width, component.fractalImage.getWidth( null ) );
            assertEquals( calculator.height, component.fractalImage.getHeight( null ) );
            /* iterations count from the start again */
            assertEquals( 5, calculator.iterationPixels[0] );
        }
    }
}
