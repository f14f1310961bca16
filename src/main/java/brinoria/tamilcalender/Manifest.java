/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package brinoria.tamilcalender;

public final class Manifest
{
    public static final class permission 
    {
        public static final String C2D_MESSAGE = "brinoria.tamilcalender.permission.C2D_MESSAGE";
    }
}
