/*
 * Holds one PDF string in two forms, raw bytes and decoded text, each filled lazily. Each
 * constructor sets one form, and bytesValue or stringValue builds the other on its first call and
 * keeps it in its field. Equality and hashing both go through bytesValue, so objects compare by
 * raw bytes whichever form they were built from. The Requester overloads ignore their argument and
 * delegate to the plain methods.
 */
package com.adobe.acrobat.pdfobjstore;

import com.adobe.acrobat.util.Util;
import com.adobe.pe.notify.Requester;
import com.adobe.util.MemUtil;

import java.util.Arrays;

/**
 * PDFString implements the PDFString object.
 *
 * Represents a PDF string object
 * @see PDFObj
 */
public class PDFString extends PDFObj {

    /**
     * Null until the byte constructor sets it or bytesValue first fills it; bytesValue hands out
     * this same array on every call.
     */
    private byte val[];

    /**
     * Null until the String constructor sets it or stringValue first decodes it.
     */
    private String stringVal;


    /**
     * PDFString constructor 
     *
     * @param s the string to build the PDF string from
     */
    public PDFString( String s ) {
    	this.val = null;	// conceptually still immutable :)
        this.stringVal = s;
    }

    /**
     * PDFString constructor 
     *
     * @param data the binary data to build the PDF string from
     */
    public PDFString( byte[] data ) {
        val = data;
    	stringVal = null;	
    }


    /**
     * Returns a byte[] value of PDFString object.
     * This is the raw data of the PDFString object. This is not the byte array
     * data in Unicode format.
     *
     * @return Returns a byte[] value of PDFString object.
     * @see #stringValue
     */
    public byte[] bytesValue() {
    	// Converted only once; later calls return the cached array.
    	if( val == null )
        	val = Util.rawBytesFromString(stringVal); 
	return val;
    }


    /**
     * Returns a byte[] value of PDFString object.
     * This is the raw data of the PDFString object. This is not the byte array
     * data in Unicode format.
     *
     * @return Returns a byte[] value of PDFString object.
     * @see #stringValue
     */
    public byte[] bytesValue( Requester requester )
    {
        return bytesValue();
    }



    /**
     * The two byte order mark values, checked against the first two bytes of the data.
     */
    private static final byte kFF = (byte)0xFF;
    private static final byte kFE = (byte)0xFE;

    // Decodes the raw data as UTF-16 in the order its byte order mark gives when it starts with
    // one, otherwise as raw bytes
    private String createUnicodeString() {
    	byte[] d = val;
        // Fewer than two bytes cannot hold a byte order mark, so one byte goes straight to raw
        // conversion.
        if (d.length < 2) {
            return Util.stringFromRawBytes(d);
        }

        if ((d[0] == kFE && d[1] == kFF) || (d[0] == kFF && d[1] == kFE)) {
            // Capacity is the number of byte pairs after the two mark bytes.
            StringBuffer buf = MemUtil.allocStringBuffer((d.length-2)/2);
            // The high byte of each pair comes first after FE FF and second after FF FE.
            int hi = (d[0] == kFE) ? 0 : 1;
            // The bound ii+1 < length drops a trailing odd byte: for FE FF 00 41 00, ii=2 yields
            // 'A', then ii=4 fails since 5 < 5 is false.
            for(int ii = 2; (ii+1) < d.length; ii += 2) {
                // Masking stops sign extension: byte 0xE9 is -23 as a Java byte but 233 after
                // masking.
                buf.append((char) (((d[ii+hi] & 0xFF)<<8) + (d[ii+1-hi] & 0xFF)));
            } 
            return new String(buf);
        }

        return Util.stringFromRawBytes(d);
    }


    /**
     * Returns a boolean value of the comparison between the two objects.
     * The two objects are equal if the byte array data stored in each
     * object has the same contents.
     *  
     * @return Returns a boolean value indicating the result of the comparison 
     * between the two objects..
     */
    public boolean equals(Object other)
    {
        if (!(other instanceof PDFString)) {
            return false;
        }
        // Any other type, including null, fails the instanceof check; string-built objects are
        // converted to bytes here before comparing.
        return Arrays.equals( ((PDFString)other).bytesValue(), bytesValue() );
    }


    /**
     * Returns a integer value of the hash of the objects.
     *  
     * @return Returns an integer value of the hash of the objects.
     */
    public int hashCode()
    {
        // Hashes the same bytes that equals compares, so equal objects get equal hashes.
        return Arrays.hashCode(bytesValue());
    }


    /**
     * Returns the Unicode string value of the PDFString object.
     * The string is built from the raw data on first use and cached.
     *
     * @return Returns the Unicode string value of the PDFString object.
     * @see #bytesValue
     */
     public String stringValue() {
        if (stringVal==null)
            stringVal = createUnicodeString();
        return stringVal;
    }

    /**
     * Returns a string that describes the PDFString object.
     * This method calls stringValue() to construct the Unicode string that
     * is passed back to the requester. 
     *
     * @return Returns a string that describes the PDFString object.
     * @see #stringValue
     */
     public String stringValue( Requester requester )
     {
        return stringValue();
     }



    /**
     * Returns a string that describes the PDFString object.
     * This method calls stringValue() to construct the Unicode string that
     * is passed back to the requester. 
     *
     * @return Returns a string that describes the PDFString object.
     * @see #stringValue
     */
    public String toString() {
    	return stringValue();
    }
    
   
    /**
     * Returns a type value of PDFString object.
     *
     * @return Returns a type value of PDFString object.
     */
    public int type( Requester requester )
    {
        // Every PDFString reports the fixed type code 4.
        return 4;
    }


}
