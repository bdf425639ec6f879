/*
 * Turns the HTTP response of a news/update count request into two numbers and passes them to the
 * native callback named by the NewsItemCountRunnable it was built with. Each count is pulled from
 * the body by its own regular expression. The native callback fires whether or not the request or
 * parsing succeeded, with zero for any count not found.
 */
package com.hg.framework;

import java.net.HttpURLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Callback that calls the native callback after receiving the update API response.
 */
class NewsUpdateCallback implements HttpRequestCallback
{
    /**
     * Supplies callbackObject and callbackMethod, which are passed straight back to the native callback.
     */
    final NewsItemCountRunnable request;
    
    NewsUpdateCallback(NewsItemCountRunnable original)
    {
        request = original;
    }
    
    @Override
    public void onRequestFinished(int code, byte[] data)
    {
        // Both counts start at zero, which is what the native side receives for a non-200 code, a
        // null body, or a body of 255 bytes or more.
        int news = 0;
        int updates = 0;
        
        if(code == HttpURLConnection.HTTP_OK && data != null && data.length < 255) // short sanity test
        {
            String content = new String(data);
            try
            {
                // DOTALL lets the leading and trailing .* span newlines so matches() can cover the
                // whole body, and the greedy leading .* means the last "news" entry wins; for
                // {"news":"3","updates":"12"} group 1 is "3".
                Pattern pattern = Pattern.compile(".*\"news\"\\s*:\\s*\"(\\d+)\".*", Pattern.DOTALL);
                Matcher matcher = pattern.matcher(content);
                if(matcher.matches() && matcher.groupCount() > 0)
                {
                    news = Integer.parseInt(matcher.group(1));
                }
            }
            catch(Exception e)
            {
                FrameworkWrapper.logError("Failed to extract news items from http response: " + e.getMessage());
            }
            
            try
            {
                Pattern pattern = Pattern.compile(".*\"updates\"\\s*:\\s*\"(\\d+)\".*", Pattern.DOTALL);
                Matcher matcher = pattern.matcher(content);
                if(matcher.matches() && matcher.groupCount() > 0)
                {
                    updates = Integer.parseInt(matcher.group(1));
                }
            }
            catch(Exception e)
            {
                // A failure here sends both values as zero, while a failure in the news block
                // above leaves only news at zero and still parses updates.
                FrameworkWrapper.logError("Failed to extract update items from http response: " + e.getMessage());
                updates = 0;
                news = 0;
            }
        }
        
        // The counts go out as decimal strings in the order news, then updates, with an empty
        // string as the third argument.
        NativeMessageHandler.fireNativeCallback(request.callbackObject, request.callbackMethod, "",
                new String[] { String.valueOf(news), String.valueOf(updates) });
    }
}
