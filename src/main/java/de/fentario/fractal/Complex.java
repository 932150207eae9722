package de.fentario.fractal;

// REPRESENT x+iy: r is the real part, i the imaginary part
public class Complex
{
    public double r;    //real part
    public double i;    //imaginary part

    /**
     * Leaves both parts at the field default, so this is 0+0i.
     */
    public Complex() { }

    public Complex( double r, double i )
    {
        this.r = r;
        this.i = i;
    }
}
