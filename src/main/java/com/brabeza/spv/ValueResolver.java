package com.brabeza.spv;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValueResolver
{
    private static final Pattern reference = Pattern.compile( "\\$\\{([^}]*)\\}");

    /**
     * @return <code>value</code> with each <code>${name}</code> replaced by that system property
     */
    public static String resolve( String value)
    {
        return reference.matcher( value).replaceAll( match -> Matcher.quoteReplacement( System.getProperty( match.group( 1), "")));
    }
}
