package de.fentario.fractal;

// w is Hue for non-divergent values, 0 to 1.
// r is magnitude
// REPRESENT x+iy TO/FROM w,r
public class Polar
{
    public double w;    //phase (angle, Hue)
    public double r;    //magnitude, square root of sum of squares
    
    public Polar() { }
    
    public Polar( double w, double r )
    {
        this.w = w;
        this.r = r;
    }
    
    public void setComplex( double cr, double ci )
    {
        // atan2 gives (-pi, pi]; scaling by 1/(2 pi) and adding 0.5 maps it to [0, 1], e.g.
        // positive real axis 0.5, negative real axis 1.0.
        w = 0.5 + Math.atan2( ci, cr ) / Math.PI / 2;      //Atan gives +/-
        r = Math.sqrt( cr*cr + ci*ci );
    }
    
    public void setComplex( Complex c )
    {
        setComplex( c.r, c.i );
    }
}
