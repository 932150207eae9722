/*
 * Starts the program, takes the first open frame and its first component, and checks that the
 * frame shows at a width of 400. It then polls until the title carries a frame rate and paints the
 * component into an off-screen image to check the colour of two pixels. The test depends on the
 * program's frame being the first entry of Frame.getFrames().
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.fentario.fractal.FloodMandelbrotComponent;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class FloodMandelbrotTest
{
    @Test
    public void startShowsFrameThatDrawsTheSetAndItsFrameRate() throws Exception
    {
        new FloodMandelbrot();
        Frame frame = Frame.getFrames()[0];
        FloodMandelbrotComponent component = (FloodMandelbrotComponent) frame.getComponent( 0 );
        assertTrue( frame.isShowing() );
        assertEquals( 400, frame.getWidth() );

        /* the title shows the frame rate once a second has been counted */
        String fpsTitle = "FloodMandelbrotApp fps=[1-9][0-9]*";
        // The ten-second deadline bounds the wait on a slow machine, and polling every 50 ms keeps
        // the loop from spinning.
        long end = System.currentTimeMillis() + 10000;
        while ( !frame.getTitle().matches( fpsTitle ) && System.currentTimeMillis() < end )
        {
            Thread.sleep( 50 );
        }
        // The title is the failure message, so a timeout shows what the title read instead.
        assertTrue( frame.getTitle(), frame.getTitle().matches( fpsTitle ) );

        int width = component.getWidth();
        int height = component.getHeight();
        // An RGB image of the component's own size lets paint draw off-screen, so single pixels
        // can be read back with getRGB.
        BufferedImage image = new BufferedImage( width, height, BufferedImage.TYPE_INT_RGB );
        Graphics g = image.getGraphics();
        component.paint( g );
        g.dispose();

        /* c = -0.2 stays inside: hue of its phase (pi, red) at full brightness */
        Color inside = new Color( image.getRGB( width * 45 / 100, height / 2 ) );
        assertTrue( inside.toString(), inside.getRed() > 240 && inside.getGreen() < 16 && inside.getBlue() < 16 );
        /* corner c = -2+2i escapes at iteration 5: red, dimmed by 5 / iteration */
        Color corner = new Color( image.getRGB( 0, 0 ) );
        assertTrue( corner.toString(), corner.getRed() > 0 && corner.getRed() < 128 && corner.getGreen() == 0 && corner.getBlue() == 0 );
    }
}
