/*
 * Fetches data over HTTP GET with retries and posts a gzipped, signed JSON report, all through the
 * Apache HttpClient. getBytes and getString build a fresh client from createHttpClient for each
 * attempt, while postGzipJson builds its own client so it can add a proxy. requestAsync only
 * validates its arguments and hands them to a RequestTask on a new thread. Header names, values
 * and result sentinels come from the strings table, which the static initializer fills through
 * decode when the class loads. isErrorResult recognises those sentinels and empty results from
 * getString.
 */
package cn.jpush.android.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class HttpHelper {
    /**
     * Set to true before every execute attempt in getBytes and getString.
     */
    public static boolean requesting = false;

    /**
     * Every call returns a new client with its own connection manager, so connections are not
     * reused between attempts; both timeouts are 30 seconds and Nagle's algorithm is turned off.
     */
    public static DefaultHttpClient createHttpClient() {
        BasicHttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, strings[17]);
        HttpProtocolParams.setUserAgent(params, strings[42]);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        return new DefaultHttpClient(params);
    }

    /**
     * The synchronized lock covers only the argument check and the thread start, so callers never
     * wait on each other's network work; an empty URL or a null body reports false with an empty
     * string on the caller's thread.
     */
    public static synchronized void requestAsync(String url, String postBody, ResponseCallback callback) {
        new StringBuilder(strings[0]).append(url).toString();
        Logger.verbose();
        if (!TextUtils.isEmpty(url) && postBody != null) {
            new Thread(new RequestTask(url.trim(), postBody, callback)).start();
        } else {
            callback.onResult(false, "");
        }
    }

    /**
     * Out-of-range arguments are replaced, not rejected: retries outside 1 to 10 becomes 1, and an
     * interval outside 200 to 60000 ms becomes 2000; null is returned whenever no acceptable body
     * was read.
     */
    private static byte[] getBytes(String url, int retries, long retryInterval) {
        byte[] data = null;
        if (retries <= 0 || retries > 10) {
            retries = 1;
        }
        if (retryInterval < 200L || retryInterval > 60000L) {
            retryInterval = 2000L;
        }
        new StringBuilder(strings[5]).append(url).toString();
        Logger.debug();
        HttpGet request;
        try {
            // HttpGet throws on a malformed URL, and then null is returned without any attempt.
            request = new HttpGet(url);
        } catch (Exception e) {
            return data;
        }
        request.addHeader(strings[3], strings[10]);
        int retriedTimes = 0;
        while (true) {
            HttpResponse response = null;
            try {
                requesting = true;
                response = createHttpClient().execute(request);
            } catch (SSLPeerUnverifiedException e5) {
                Logger.log(strings[2], strings[1]);
            } catch (Exception e6) {
                Logger.exception();
            }
            // A null response means execute threw, and only this case goes on to the retry step;
            // any HTTP status ends the loop.
            if (response != null) {
                int statusCode = response.getStatusLine().getStatusCode();
                if (200 == statusCode) {
                    HttpEntity entity = null;
                    try {
                        entity = response.getEntity();
                        if (entity == null) {
                            Logger.debug();
                        } else {
                            Header len = response.getFirstHeader(strings[4]);
                            String value = null;
                            if (len != null) {
                                value = len.getValue();
                            }
                            int total = 0;
                            if (value != null) {
                                // A non-numeric length makes parseInt throw, the catch below logs
                                // it and data stays null.
                                total = Integer.parseInt(value);
                            }
                            byte[] body = EntityUtils.toByteArray(response.getEntity());
                            if (total == 0) {
                                // no declared length: the body is not accepted
                                Logger.debug();
                            } else if (body.length < total) {
                                Logger.debug();
                            } else {
                                data = body;
                            }
                        }
                    } catch (Exception e3) {
                        Logger.exception();
                    } finally {
                        if (entity != null) {
                            try {
                                // Consuming the entity releases the connection, even when parsing
                                // failed.
                                entity.consumeContent();
                            } catch (IOException e2) {
                                Logger.exception();
                            }
                        }
                    }
                    // A 200 ends the loop even when the body was rejected, so a bad body is never
                    // fetched again.
                    break;
                } else if (400 == statusCode) {
                    new StringBuilder(strings[8]).append(url).toString();
                    Logger.debug();
                    break;
                } else if (404 == statusCode) {
                    new StringBuilder(strings[9]).append(url).toString();
                    Logger.debug();
                    break;
                } else {
                    // Every other status also ends the loop without a retry.
                    new StringBuilder(strings[6]).append(statusCode).append(strings[7]).append(url).toString();
                    Logger.debug();
                    break;
                }
            }
            // With retries of 1, the first failure makes retriedTimes 1, so the request is aborted
            // at once without sleeping.
            retriedTimes++;
            if (retriedTimes >= retries) {
                request.abort();
                break;
            }
            try {
                // The wait grows linearly: with an interval of 5000 the waits are 5, 10, 15 and 20
                // seconds between five attempts; an interrupt is swallowed and the loop goes on.
                Thread.sleep(((long) retriedTimes) * retryInterval);
            } catch (InterruptedException e4) {
            }
        }
        return data;
    }

    /**
     * Makes up to four getBytes calls, each with five attempts and a 5000 ms base interval, and
     * returns the first non-null result, so the worst case is 20 requests with long sleeps.
     */
    public static byte[] getBytesWithRetry(String url, int retriedTimes, long retriedInterval, int time) {
        byte[] data = null;
        int i = 0;
        while (i < 4) {
            byte[] data2 = getBytes(url, 5, 5000L);
            if (data2 != null) {
                data = data2;
                break;
            }
            i++;
            data = data2;
        }
        return data;
    }

    /**
     * Retries only when execute throws or returns no status line, with a fixed wait rather than
     * the growing one in getBytes, and at most five attempts; the result is either the body text
     * or one of the table sentinels that isErrorResult checks.
     */
    public static String getString(String url, int retriedTimes, long retriedInterval) {
        new StringBuilder(strings[37]).append(url).toString();
        Logger.debug();
        if (retriedInterval < 200L || retriedInterval > 60000L) {
            retriedInterval = 2000L;
        }
        HttpGet request = new HttpGet(url);
        request.addHeader(strings[3], strings[10]);
        int total = 0;
        HttpResponse response;
        while (true) {
            try {
                requesting = true;
                response = createHttpClient().execute(request);
                if (response != null && response.getStatusLine() != null) {
                    break;
                }
            } catch (SSLPeerUnverifiedException e3) {
                Logger.log(strings[2], strings[1]);
            } catch (Exception e4) {
                Logger.exception();
            } catch (AssertionError e5) {
                new StringBuilder(strings[16]).append(e5.toString()).toString();
                Logger.warn();
            }
            total++;
            if (total >= 5) {
                request.abort();
                String empty = strings[13];
                // After the fifth failed attempt the request is aborted and the strings[13]
                // sentinel is returned.
                return empty;
            }
            try {
                Thread.sleep(retriedInterval);
            } catch (InterruptedException e) {
            }
        }
        int status = response.getStatusLine().getStatusCode();
        String value = null;
        // A 2xx body is decoded with the charset at strings[17]; a null or failed decode becomes
        // the strings[11] sentinel.
        if (200 <= status && status < 300) {
            HttpEntity httpEntity = null;
            try {
                httpEntity = response.getEntity();
                value = EntityUtils.toString(httpEntity, strings[17]);
                if (value == null) {
                    Logger.exception();
                    value = strings[11];
                }
            } catch (Exception e) {
                Logger.error();
                value = strings[11];
            } finally {
                // The response is never null here, so only the entity decides whether content is
                // consumed.
                if (!(response == null || httpEntity == null)) {
                    try {
                        httpEntity.consumeContent();
                    } catch (IOException e2) {
                        Logger.ioError();
                    }
                }
            }
        } else if (400 <= status && status < 500) {
            // A 400 gets its own sentinel, strings[14]; the other listed codes get strings[11],
            // and an unlisted 4xx such as 403 leaves value null, which isErrorResult also counts
            // as an error.
            if (400 == status) {
                new StringBuilder(strings[39]).append(url).toString();
                Logger.debug();
                value = strings[14];
            } else if (401 == status) {
                new StringBuilder(strings[38]).append(url).toString();
                Logger.debug();
                value = strings[11];
            } else if (404 == status) {
                new StringBuilder(strings[9]).append(url).toString();
                Logger.debug();
                value = strings[11];
            } else if (406 == status) {
                new StringBuilder(strings[41]).append(url).toString();
                Logger.debug();
                value = strings[11];
            } else if (408 == status) {
                new StringBuilder(strings[36]).append(url).toString();
                Logger.debug();
                value = strings[11];
            } else if (409 == status) {
                new StringBuilder(strings[40]).append(url).toString();
                Logger.debug();
                value = strings[11];
            }
        } else if (500 > status || status >= 600) {
            new StringBuilder(strings[6]).append(status).append(strings[7]).append(url).toString();
            Logger.debug();
            value = strings[11];
        } else {
            new StringBuilder(strings[35]).append(status).append(strings[7]).append(url).toString();
            Logger.debug();
            value = strings[11];
        }
        return value;
    }

    /**
     * Return values: -1 for a non-network host URL or a transport failure, -2 for empty content,
     * -3 when no signature header could be built, -4 when gzip encoding fails, 200, 401, 404 and
     * 429 as they are, any 5xx as 500, and -5 for anything else.
     */
    public static int postGzipJson(Context context, JSONObject body, boolean hustCheck) {
        String url = ReportCache.getHostUrl(2);
        if (!URLUtil.isNetworkUrl(url)) {
            Logger.warn();
            return -1;
        }
        HttpPost post = new HttpPost(url);
        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
        // A check result of 0 is PackageManager.PERMISSION_GRANTED; type 1 is
        // ConnectivityManager.TYPE_WIFI, so only non-Wi-Fi networks are examined.
        if (context.getPackageManager().checkPermission(strings[15], context.getPackageName()) == 0) {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(strings[31])).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() != 1) {
                String defaultHost = networkInfo.getExtraInfo();
                // The proxy, port 80 under the parameter name strings[29], is set only when the
                // extra info is non-null and equals one of the three table entries.
                if (!(defaultHost == null || !(defaultHost.equals(strings[24]) || defaultHost.equals(strings[33]) || defaultHost.equals(strings[32])))) {
                    httpclient.getParams().setParameter(strings[29], new HttpHost(strings[25], 80));
                }
            }
        }
        String content = "";
        if (body != null) {
            content = body.toString();
        }
        // A null body leaves content as "", which returns -2 before any header is added.
        if (StringUtils2.isEmpty(content)) {
            Logger.debug();
            return -2;
        }
        post.addHeader(strings[18], strings[30]);
        post.addHeader(strings[23], strings[27]);
        post.addHeader(strings[20], strings[27]);
        post.addHeader(strings[22], DeviceUtils.getChannelFromMetaData(context));
        String signKey;
        if (content == null) {
            signKey = ReportCache.getSignature(context);
        } else {
            // The signature covers the exact content string that is gzipped below, so content must
            // not change between signing and encoding.
            signKey = ReportCache.buildSignedKey(context, content, 2);
        }
        boolean haveSign = false;
        if (StringUtils2.isEmpty(signKey)) {
            Logger.debug();
        } else {
            String encoded = ReportCache.encodeString(signKey);
            if (StringUtils2.isEmpty(encoded)) {
                Logger.debug();
            } else {
                // The header value is the strings[21] prefix followed by the encoded signature.
                post.addHeader(strings[19], new StringBuilder(strings[21]).append(encoded).toString());
                haveSign = true;
            }
        }
        if (!haveSign) {
            Logger.debug();
            return -3;
        }
        int code = -4;
        try {
            byte[] contentBytes = content.getBytes(strings[17]);
            ByteArrayOutputStream array = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(array);
            gzip.write(contentBytes);
            // Closing the gzip stream before toByteArray writes the gzip trailer; reading the
            // buffer earlier would give a truncated stream.
            gzip.close();
            byte[] contentData = array.toByteArray();
            array.close();
            ByteArrayEntity fpost = new ByteArrayEntity(contentData);
            fpost.setContentEncoding(strings[27]);
            post.setEntity(fpost);
        } catch (UnsupportedEncodingException e4) {
            return code;
        } catch (IOException e5) {
            return code;
        }
        try {
            // For example 503 gives 503 / 100 == 5 and returns 500, while 302 returns -5.
            code = httpclient.execute(post).getStatusLine().getStatusCode();
            new StringBuilder(strings[26]).append(code).toString();
            Logger.debug();
            switch (code) {
                case 200:
                    return 200;
                case 401:
                    Logger.info();
                    return 401;
                case 404:
                    return 404;
                case 429:
                    return 429;
                default:
                    if (code / 100 == 5) {
                        return 500;
                    }
                    return -5;
            }
        } catch (ClientProtocolException e) {
            new StringBuilder(strings[34]).append(e.getMessage()).toString();
            Logger.warn();
        } catch (IOException e2) {
            new StringBuilder(strings[28]).append(e2.getMessage()).toString();
            Logger.warn();
        } catch (AssertionError e3) {
            new StringBuilder(strings[16]).append(e3.toString()).toString();
            Logger.warn();
        }
        return -1;
    }

    /**
     * Holds 43 entries, indices 0 to 42, each read by fixed position throughout the class, so
     * reordering or removing an entry shifts every lookup after it.
     */
    private static final String[] strings;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", ""
        };
        // Decoding runs once, when the class is first loaded, before any method can read the
        // table.
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        strings = decoded;
    }

    // XORs each char with a five-value repeating key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key depends only on the position modulo 5, so for example index 7 uses key 11;
            // because XOR undoes itself, decoding a result again gives back the input.
            switch (i % 5) {
                case 0:
                    key = 69;
                    break;
                case 1:
                    key = 127;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 98;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        // Interning makes equal decoded strings share one instance for the whole process.
        return new String(chars).intern();
    }

    public static boolean isErrorResult(String httpResult) {
        // TextUtils.isEmpty is true for null as well, so a null result from getString counts as an
        // error too.
        return TextUtils.isEmpty(httpResult) || httpResult.equals(strings[11]) || httpResult.equals(strings[14]) || httpResult.equals(strings[13]) || httpResult.equals(strings[12]);
    }
}
