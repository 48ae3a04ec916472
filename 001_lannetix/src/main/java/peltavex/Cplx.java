package peltavex;

/**
 * Komplexní číslo.
 */
public final class Cplx {
        public double re, im;
        public Cplx(double re, double im) {this.re = re; this.im = im;}
        public Cplx(double re) {this(re, 0.0);}
        /**
         * Uses (a+bi)(c+di) = (ac−bd) + (ad+bc)i, so i·i gives −1+0i.
         */
        public Cplx krát(Cplx b) {return 
                   new Cplx(re*b.re - im*b.im, re*b.im + im*b.re);
            }
        public Cplx krát(double x) {return new Cplx(x*re, x*im);}
        public Cplx minus(Cplx b) {return new Cplx(re - b.re, im - b.im);}
        public Cplx plus(Cplx b) {return new Cplx(re + b.re, im + b.im);}
        /**
         * Principal root: halves the atan2 angle, giving a range of (−π/2, π/2], and takes the
         * root of the modulus; −4 gives angle π/2 and r 2, so about 0+2i.
         */
        public Cplx sqrt() {double fi = Math.atan2(im,re)/2.0; 
                double r = Math.sqrt(Math.sqrt(re*re + im*im));
                return new Cplx(r*Math.cos(fi), r*Math.sin(fi));
            }
        public static final Cplx NULA = new Cplx(0.0, 0.0),
                                 I    = new Cplx(0.0, 1.0);
        }
