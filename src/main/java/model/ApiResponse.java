/*
 * A plain holder; body keeps the answer as text, without parsing it.
 */
package model;

import java.net.URL;
import java.util.List;

/**
 * A successful HTTP answer: the requested URL, its body and its Set-Cookie values.
 */
public final class ApiResponse {
    public List<String> cookies;
    public URL url;
    public String body;
}
