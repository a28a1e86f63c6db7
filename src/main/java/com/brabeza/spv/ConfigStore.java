/*
 * Holds a lazily loaded, process-wide Properties table of configuration values, read from a file
 * whose path is built from system properties, a fixed subdirectory and a suffix. getValue is the
 * entry point. It checks the key against the whitelist in isKnownKey, loads the file through
 * loadProperties on first use, and fills any absent key from defaultValue via storeDefault, so
 * later reads see the same value. All text constants come from the strings table, which
 * decodeString and xorChars build during class initialization.
 */
package com.brabeza.spv;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class ConfigStore
{
    /**
     * Null until the first accepted lookup. Once created it is never replaced, so a failed file
     * load leaves an empty table that is never reloaded and fills only with defaults.
     */
    private static Properties props = null;
    private static boolean loaded = false;
    
    public final static String primaryKey;
    public final static String secondaryKey;
    public final static String zeroValue;
    public static int count;
    public final static String tertiaryKey;
    private final static Vector< ConfigListener> listeners;
    private final static Map< String, Vector< ConfigListener>> listenersByKey;
    private static String fallbackConfigName;
    private static String fileSuffix;
    public final static String fileSeparator;
    /**
     * Each of the four entries taken from the strings table is also accepted by isKnownKey.
     */
    public static final String[] keys;
    
    /**
     * Built before the static block below because Java runs static initializers in textual order.
     * The block reads entries such as strings[10], so moving it above this field would index a
     * null array.
     */
    private final static String[] strings = {
        decodeString(xorChars("")),
        decodeString(xorChars("")), 
        decodeString(xorChars("")),
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")),
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")),
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")),
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")),
        decodeString(xorChars("")), 
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")) 
        };

    static
    {
        fallbackConfigName = decodeString( xorChars(""));
        fileSuffix = decodeString( xorChars(""));
        // The separator is read from a system property whose name is itself decoded. getBasePath
        // and getConfigPath use it between path segments.
        fileSeparator = System.getProperty( decodeString( xorChars("")));
        keys = new String[] { strings[10], strings[34], strings[35], strings[62] };
        // These three values take an extra StringDecoder.decode pass. defaultValue returns them
        // for the keys strings[43], strings[11] and strings[12].
        primaryKey = StringDecoder.decode( decodeString( xorChars("")));
        secondaryKey = StringDecoder.decode( decodeString( xorChars("")));
        tertiaryKey = StringDecoder.decode( decodeString( xorChars("")));
        // Default returned for the key strings[32].
        zeroValue = Integer.toString(0);
        listeners = new Vector< ConfigListener>();
        listenersByKey = new HashMap< String, Vector< ConfigListener>>();
    }

    /**
     * Any exception from the lookup is logged together with the key and turned into "". This
     * covers an unknown key and a null key, which throws in isKnownKey. Callers therefore cannot
     * tell a rejected key from a stored empty value.
     */
    public static String getValue( String key)
    {
        try
        {
            return loadValue( key);
        }
        catch( Exception xcp)
        {
            Logger.log( StringDecoder.decode( strings[1]) + strings[0] + key);
        }
        return "";
    }

    private static String loadValue( String key) throws Exception
    {
        // Unknown keys are rejected before the table is created, so a bad key never triggers the
        // file load.
        if (!isKnownKey(key))
        {
            StringBuffer buf = new StringBuffer(StringDecoder.decode(strings[3]));
            buf.append(key);
            throw new Exception(buf.toString());
        }
        
        if( props == null)
        {
            props = new Properties();
           
            try
            {
                loadProperties();
            }
            catch( IOException xcp)
            {
                
            }
        }

        // Only the in-memory table is changed here. The default is cached so repeated reads of the
        // same key skip the defaultValue chain.
        if( props.containsKey( key) == false)
        {
            storeDefault( key);
        }

        return props.getProperty( key);
    }

    /**
     * Compares the key with equals, so matching is exact and case-sensitive. The three condition
     * groups give the same result as one combined condition.
     */
    private static boolean isKnownKey(String key)
    {
        boolean known = false;
        if (key.equals(strings[50]) || key.equals(strings[54]) || key.equals(strings[31]) || key.equals(strings[32]) || key.equals(strings[25]) || key.equals(strings[63]) || key.equals(strings[41]) || key.equals(strings[33]) || key.equals(strings[20]) || key.equals(strings[48]) || key.equals(strings[60]) || key.equals(strings[46]) || key.equals(strings[59]) || key.equals(strings[45]) || key.equals(strings[17]) || key.equals(strings[16]) || key.equals(strings[26]) || key.equals(strings[11]) || key.equals(strings[55]) || key.equals(strings[18]) || key.equals(strings[12]) || key.equals(strings[43]) || key.equals(strings[10]))
        {
            known = true;
        }
        else if (key.equals(strings[34]) || key.equals(strings[35]) || key.equals(strings[62]) || key.equals(strings[22]) || key.equals(strings[9]) || key.equals(strings[37]) || key.equals(strings[30]) || key.equals(strings[23]) || key.equals(strings[24]) || key.equals(strings[47]) || key.equals(strings[36]) || key.equals(strings[56]) || key.equals(strings[53]) || key.equals(strings[29]) || key.equals(strings[58]) || key.equals(strings[21]) || key.equals(strings[40]) || key.equals(strings[28]) || key.equals(strings[14]) || key.equals(strings[39]) || key.equals(strings[52]) || key.equals(strings[42]))
        {
            known = true;
        }
        else if (key.equals(strings[49]) || key.equals(strings[38]) || key.equals(strings[13]) || key.equals(strings[51]) || key.equals(strings[19]) || key.equals(strings[15]) || key.equals(strings[27]) || key.equals(strings[61]) || key.equals(strings[57]) || key.equals(strings[44]))
        {
            known = true;
        }
        
        return known;
    }

    /**
     * Walks an equals chain and returns the first matching default. Several keys share a value:
     * strings[36], strings[53] and strings[58] all map to strings[80]. Accepted keys without a
     * branch, such as strings[50], fall through to "". Because the method is public and unguarded,
     * a null key throws here.
     */
    public static String defaultValue( String key)
    {
        if( key.equals( strings[25]) ||
            key.equals( strings[ 59]))
        {
            return "";
        }
        else if( key.equals( strings[ 38]))
        {
            return strings[65];
        }
        else if( key.equals( strings[ 27]))
        {
            return "";
        }
        else if( key.equals( strings[32]))
        {
            return zeroValue;
        }
        else if( key.equals( strings[41]))
        {
            return strings[72];
        }
        else if( key.equals( strings[ 63]))
        {
            // Uses the same base string that the strings[41] branch returns unchanged, passed
            // through ValueResolver.resolve.
            return ValueResolver.resolve( strings[72]);
        }
        else if( key.equals( strings[ 45]) || 
                 key.equals( strings[55]) ||
                 key.equals( strings[ 61]) ||
                 key.equals( strings[ 57]))
        {
            return "";
        }
        else if( key.equals( strings[17]))
        {
            return strings[ 75];
        }
        else if( key.equals( strings[ 11]))
        {
            return secondaryKey;
        }
        else if( key.equals( strings[12]))
        {
            return tertiaryKey;
        }
        else if( key.equals( strings[16]) || 
                 key.equals( strings[26]))
        {
            return "";
        }
        else if( key.equals( strings[43]))
        {
            return primaryKey;
        }
        else if( key.equals( strings[36]))
        {
            return strings[80];
        }
        else if( key.equals( strings[56]))
        {
            return strings[69];
        }
        else if( key.equals( strings[53]))
        {
            return strings[80];
        }
        else if( key.equals( strings[29]))
        {
            return strings[ 69];
        }
        else if( key.equals( strings[58]))
        {
            return strings[80];
        }
        else if( key.equals( strings[21]))
        {
            return strings[69];
        }
        else if( key.equals( strings[ 22]))
        {
            return strings[64];
        }
        else if( key.equals( strings[9]))
        {
            return strings[66];
        }
        else if( key.equals( strings[37]))
        {
            return strings[71];
        }
        else if( key.equals( strings[30]))
        {
            return strings[71];
        }
        else if( key.equals( strings[23]))
        {
            return strings[68];
        }
        else if( key.equals( strings[ 24]))
        {
            return strings[81];
        }
        else if( key.equals( strings[47]))
        {
            return "";
        }
        else if( key.equals( strings[ 40]))
        {
            return strings[76];
        }
        else if( key.equals( strings[ 28]))
        {
            return strings[ 78];
        }
        else if( key.equals( strings[14]))
        {
            return strings[77];
        }
        else if( key.equals( strings[39]))
        {
            return strings[70];
        }
        else if( key.equals( strings[ 52]))
        {
            return strings[67];
        }
        else if( key.equals( strings[42]))
        {
            return strings[79];
        }
        else if( key.equals( strings[ 18]))
        {
            return "";
        }
        else if( key.equals( strings[49]))
        {
            return "";
        }
        else if( key.equals( strings[51]))
        {
            return strings[74];
        }
        else if( key.equals( strings[ 44]))
        {
            return strings[73];
        }

        return "";
    }

    /**
     * Requires props to be non-null. Only loadValue guarantees this, so calling it before the
     * first lookup throws NullPointerException.
     */
    static void storeDefault( String key)
    {
        String value = defaultValue( key);
        props.setProperty( key, value);
    }

    private static void loadProperties() throws IOException
    {
        // The path may be "" when neither the scenario file nor the fallback file exists. Opening
        // "" then throws an IOException, which loadValue swallows.
        String configPath = getConfigPath( true);
        File configFile = new File( configPath);

        if( configFile.exists() == false)
        {
            // A file at the fixed location strings[2] is moved into place only when the expected
            // file is absent. The boolean result of renameTo is not checked, so a failed move
            // surfaces as a FileNotFoundException from the open below.
            File oldConfig = new File( strings[2]);

            if( oldConfig.exists())
            {
                oldConfig.renameTo( configFile);
            }
        }

        // try-with-resources closes the stream even when load throws.
        try( FileInputStream in = new FileInputStream( configPath))
        {
            props.load( in);
        }
    }

 
    /**
     * Removes only the ASCII space character and keeps tabs and other whitespace. For example, "a
     * b c" becomes "abc".
     */
    private static String stripSpaces( String input)
    {
        StringBuffer out = new StringBuffer();
        int count = input.length();

        for( int i = 0; i < count; ++i)
        {
            char ch = input.charAt( i);

            if( ch != ' ')
            {
                out.append( ch);
            }
        }

        return out.toString();
    }

    /**
     * The file name is the scenario name with spaces removed plus fileSuffix. The scenario comes
     * from system property strings[7], or strings[6] when that property is absent. With
     * assertExists false the computed path is returned even if nothing is there.
     */
    public static String getConfigPath( boolean assertExists)
    {
        String scenario = strings[6];
        
        try
        {
            // System.getProperty can throw SecurityException under a security manager. The default
            // scenario is then kept.
            scenario = System.getProperty( strings[7], scenario);
        }
        catch( Exception e)
        {
        
        }
        
        String basePath = getBasePath();
        String defaultBasePath = strings[8] + fileSeparator;

        String configFile = stripSpaces( scenario) + fileSuffix;
        String configPath = (basePath.equals( "") ? defaultBasePath : basePath) + configFile;

        File checkFile = new File( configPath);

        if( assertExists &&
            (checkFile.exists() == false))
        {
            // The fallback always looks under defaultBasePath, not under the base path used above.
            checkFile = new File( defaultBasePath + fallbackConfigName + fileSuffix);

            if( checkFile.exists() == false)
            {
                // An empty result tells loadProperties that no file was found.
                configPath = "";
            }
            else
            {
                configPath = checkFile.getPath();
            }
        }

        return configPath;
    }

    /**
     * The value is built by string concatenation, so an unset property yields the text "null" in
     * the path. The result always ends with fileSeparator.
     */
    public static String getBasePath()
    {
        return System.getProperty( strings[5]) +
               fileSeparator +
               strings[4] +
               fileSeparator;
    }

    // first decoding step for the obfuscated string literals
    private static char [] xorChars(String p) 
    {
        char[] a = p.toCharArray();
        if(a.length == 1) 
        {
            // Only single-character input is changed. Longer arrays are returned as they are.
            a[0] ^= 0x75;
        }
        return a;
    }

    // second decoding step: XOR with a repeating five-value key
    private static String decodeString(char [] a) 
    {
        int i = 0;
        int j = a.length;
        while(i < j) 
        {
            // The mask index repeats every five characters. For example, index 7 gives 7 % 5 = 2
            // and uses the third value in the chain.
            int k = i % 5;
            int l =         k == 0 ? 9
             : k == 1 ? 18
             : k == 2 ? 64
             : k == 3 ? 88
             : 117;
            char c = a[i];
            a[i++] = (char) (c ^ l);
            j = a.length;
        }
        // Interning makes equal decoded strings share one pooled instance.
        return new String(a).intern();
    }

}
