/*
 * Keeps HTTP client cookies in a map keyed by name and mirrors them into the "CookiePrefsFile"
 * preferences. Key "names" holds the comma-joined cookie names, and each "cookie_" + name key
 * holds that cookie serialized as upper-case hex. The constructor rebuilds the map from
 * preferences and prunes expired entries; addCookie, clear and clearExpired update map and
 * preferences together. SerializableCookie writes a cookie's fields one by one and rebuilds a
 * BasicClientCookie on read. The syncCookies overloads copy stored cookies into a platform or
 * com.tencent.smtt.sdk WebView cookie manager for WebUrls.getBaseUrl().
 */
package com.cydezo.biz_webview.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class PreferencesCookieStore implements CookieStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Preference key whose value lists every stored cookie name joined with commas, e.g.
     * "sid,lang" for two cookies.
     */
    private static final String NAMES_KEY = "names";

    /**
     * Prefix of each per-cookie preference key, so a cookie named "sid" is stored under
     * "cookie_sid".
     */
    private static final String COOKIE_PREFIX = "cookie_";

    /**
     * Cookie name to cookie, keyed by name only, so a second cookie with the same name replaces
     * the first whatever its domain or path.
     */
    private final ConcurrentMap<String, Cookie> cookies;

    /**
     * Construct a persistent cookie store.
     */
    public PreferencesCookieStore(Context context) {
        cookies = new ConcurrentHashMap<String, Cookie>();

        // Load any previously stored cookies into the store
        String namesList = PreferenceHelper.getInstance("CookiePrefsFile").getString(NAMES_KEY, null);
        // With no names key stored yet, the store starts empty and the expiry sweep is skipped.
        if (namesList != null) {
            // Each split name is looked up under COOKIE_PREFIX + name and becomes the map key of
            // the decoded cookie.
            String[] names = TextUtils.split(namesList, ",");
            for (String name : names) {
                String encodedCookie = PreferenceHelper.getInstance("CookiePrefsFile").getString(COOKIE_PREFIX + name, null);
                // An entry missing from preferences or failing to decode is skipped, so one
                // damaged value drops only that cookie; its name stays in the names list unless
                // the sweep below rewrites it.
                if (encodedCookie != null) {
                    Cookie decodedCookie = deserializeCookie(encodedCookie);
                    if (decodedCookie != null) {
                        cookies.put(name, decodedCookie);
                    }
                }
            }

            // Clear out expired cookies
            clearExpired(new Date());
        }
    }

    /**
     * Rewrites the names key from the current map keys on every call, then writes the cookie's own
     * entry, so map and preferences change together.
     */
    public void addCookie(Cookie cookie) {
        if (PatchProxy.proxy(new Object[]{cookie}, this, changeQuickRedirect, false, 6138,
                new Class[]{Cookie.class}, Void.TYPE).isSupported) {
            return;
        }
        String name = cookie.getName();

        // Save cookie into local store, or remove if expired
        if (!cookie.isExpired(new Date())) {
            cookies.put(name, cookie);
        } else {
            cookies.remove(name);
        }

        // Save cookie into persistent store
        PreferenceHelper.getInstance("CookiePrefsFile").putString(NAMES_KEY, TextUtils.join(",", cookies.keySet()));
        // serializeCookie wraps the cookie in SerializableCookie and returns hex text, or null
        // when serialization throws.
        PreferenceHelper.getInstance("CookiePrefsFile").putString((COOKIE_PREFIX + name),
                serializeCookie(new SerializableCookie(cookie)));
    }

    /**
     * Removes persisted entries before clearing the map, because the map's key set is what names
     * the cookie_ keys to delete; reversing the order would leave those entries behind.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6139, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Clear cookies from persistent store
        Iterator<String> itr = cookies.keySet().iterator();
        while (itr.hasNext()) {
            PreferenceHelper.getInstance("CookiePrefsFile").remove((COOKIE_PREFIX + itr.next()));
        }
        PreferenceHelper.getInstance("CookiePrefsFile").remove(NAMES_KEY);

        // Clear cookies from local store
        cookies.clear();
    }

    /**
     * Removes every cookie expired at the given date from both the map and preferences, and
     * returns true when at least one was removed.
     */
    public boolean clearExpired(Date date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 6140,
                new Class[]{Date.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        boolean clearedAny = false;
        Iterator<Map.Entry<String, Cookie>> itr = cookies.entrySet().iterator();
        try {
            // Removing through the map while iterating its entry set is allowed because
            // ConcurrentHashMap iterators are weakly consistent and do not throw
            // ConcurrentModificationException.
            while (itr.hasNext()) {
                Map.Entry<String, Cookie> entry = itr.next();
                String name = entry.getKey();
                Cookie cookie = entry.getValue();
                if (cookie.isExpired(date)) {
                    // Clear cookies from local store
                    cookies.remove(name);

                    // Clear cookies from persistent store
                    PreferenceHelper.getInstance("CookiePrefsFile").remove(COOKIE_PREFIX + name);

                    // We've cleared at least one
                    clearedAny = true;
                }
            }
        } catch (Exception e) {
            // An exception is reported and ends the sweep; removals made before it still set
            // clearedAny, so the names key below is still rewritten.
            ErrorReporter.getInstance().reportEventDetail(9013, "clearExpired", "PreferencesCookieStore $ clearExpired()", e);
        }
        // Update names in persistent store
        if (clearedAny) {
            // Example: names "a,b" with only b expired are rewritten to "a"; when nothing was
            // removed the key is left as it was.
            PreferenceHelper.getInstance("CookiePrefsFile").putString(NAMES_KEY, TextUtils.join(",", cookies.keySet()));
        }
        return clearedAny;
    }

    @Override
    public List<Cookie> getCookies() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6141,
                new Class[0], List.class);
        if (proxy.isSupported) {
            return (List<Cookie>) proxy.result;
        }
        // Returns a new list copied from the map's values, so changing the list leaves the store
        // untouched; order follows the hash map, not insertion.
        return new ArrayList<Cookie>(cookies.values());
    }

    public Cookie getCookieByName(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 6142,
                new Class[]{String.class}, Cookie.class);
        if (proxy.isSupported) {
            return (Cookie) proxy.result;
        }
        // Reads the in-memory map only and returns null for an unknown name.
        return cookies.get(name);
    }

    public String serializeCookie(SerializableCookie cookie) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cookie}, this, changeQuickRedirect, false, 6143,
                new Class[]{SerializableCookie.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The object stream writes into os; any Throwable while writing makes the method return
        // null rather than a partial string.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (Throwable e) {
            return null;
        }

        // Each serialized byte becomes two hex characters, so the stored text is twice the byte
        // length.
        return bytesToHex(os.toByteArray());
    }

    /**
     * Reverses serializeCookie: the hex text becomes bytes, one SerializableCookie is read from
     * them, and its rebuilt cookie is returned.
     */
    public Cookie deserializeCookie(String cookie) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cookie}, this, changeQuickRedirect, false, 6144,
                new Class[]{String.class}, Cookie.class);
        if (proxy.isSupported) {
            return (Cookie) proxy.result;
        }
        byte[] bytes = hexToBytes(cookie);
        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        Cookie clientCookie = null;
        try {
            ObjectInputStream ois = new ObjectInputStream(bis);
            clientCookie = ((SerializableCookie) ois.readObject()).getCookie();
        } catch (Throwable e) {
            // Any failure, such as a bad stream header or a class version mismatch, is logged and
            // yields null, which the constructor and syncCookies treat as a missing cookie.
            Logger.e(e.getMessage());
        }
        return clientCookie;
    }

    // Simple byte array <-> upper-case hex string conversions
    public String bytesToHex(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 6145,
                new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Capacity is preset to two characters per byte.
        final StringBuffer hexString = new StringBuffer(2 * bytes.length);
        for (byte element : bytes) {
            // Masking with 0xFF turns the signed byte into 0..255, e.g. byte -1 becomes 255 and
            // then "ff".
            String hex = Integer.toHexString(element & 0xFF);
            // Single-digit values get a leading zero, so byte 5 becomes "05" and every byte takes
            // exactly two characters.
            if (hex.length() < 2) {
                hexString.append(0);
            }
            hexString.append(hex);
        }
        // Upper-casing turns "ff" into "FF"; hexToBytes accepts either case because
        // Character.digit does.
        return hexString.toString().toUpperCase();
    }

    public byte[] hexToBytes(String hexString) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hexString}, this, changeQuickRedirect, false, 6146,
                new Class[]{String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        int len = hexString.length();
        // Two characters make one byte, so a string of length n yields n / 2 bytes.
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // The first character is the high nibble: "4A" gives (4 << 4) + 10 = 74, and "FF"
            // gives 255, which wraps to -1 in the byte cast and matches what bytesToHex encoded.
            bytes[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character.digit(
                    hexString.charAt(i + 1), 16));
        }

        return bytes;
    }

    /**
     * Lets a Cookie pass through Java serialization; both cookie fields are transient, so only the
     * custom writeObject and readObject decide the stream content. Stored hex strings also embed
     * serialVersionUID, so changing it makes old entries fail with InvalidClassException, which
     * deserializeCookie turns into null.
     */
    public class SerializableCookie implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /** The UID */
        private static final long serialVersionUID = 6374381828722046732L;

        /**
         * Set only by the constructor when wrapping a cookie for writing; a deserialized instance
         * leaves it null.
         */
        private final transient Cookie cookie;
        /**
         * Filled only by readObject, so it is non-null only in deserialized instances.
         */
        private transient BasicClientCookie clientCookie;

        public SerializableCookie(Cookie cookie) {
            this.cookie = cookie;
        }

        /**
         * Prefers the rebuilt clientCookie, so a deserialized instance returns the
         * BasicClientCookie while a freshly wrapped one returns the original cookie.
         */
        public Cookie getCookie() {
            Cookie bestCookie = cookie;
            if (clientCookie != null) {
                bestCookie = clientCookie;
            }
            return bestCookie;
        }

        /**
         * Custom serialization: writes the fields of the wrapped cookie.
         */
        private void writeObject(java.io.ObjectOutputStream out) throws IOException {
            if (PatchProxy.proxy(new Object[]{out}, this, changeQuickRedirect, false, 6149,
                    new Class[]{ObjectOutputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            // Field order must match readObject exactly: name, value, comment, domain, expiry
            // date, path, version, secure; reordering or inserting a field breaks decoding of
            // entries already stored.
            out.writeObject(cookie.getName());
            out.writeObject(cookie.getValue());
            out.writeObject(cookie.getComment());
            out.writeObject(cookie.getDomain());
            out.writeObject(cookie.getExpiryDate());
            out.writeObject(cookie.getPath());
            out.writeInt(cookie.getVersion());
            out.writeBoolean(cookie.isSecure());
        }

        /**
         * Custom deserialization: rebuilds the cookie as a BasicClientCookie.
         */
        private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
            if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 6150,
                    new Class[]{ObjectInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            String name = (String) in.readObject();
            String value = (String) in.readObject();
            // Name and value are read first because BasicClientCookie takes them in its
            // constructor; the remaining fields follow through setters in the order writeObject
            // wrote them.
            clientCookie = new BasicClientCookie(name, value);
            clientCookie.setComment((String) in.readObject());
            clientCookie.setDomain((String) in.readObject());
            clientCookie.setExpiryDate((Date) in.readObject());
            clientCookie.setPath((String) in.readObject());
            clientCookie.setVersion(in.readInt());
            clientCookie.setSecure(in.readBoolean());
        }
    }

    /**
     * Copies every stored, decodable cookie into the platform CookieManager for
     * WebUrls.getBaseUrl(), using one setCookie call per cookie.
     */
    @TargetApi(21)
    public static void syncCookies(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 6147,
                new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The constructor drops expired cookies from preferences and rewrites the names key when
        // it removes any, so the names read below exclude them; otherwise the store is used only
        // for deserializeCookie.
        PreferencesCookieStore store = new PreferencesCookieStore(webView.getContext());
        // createInstance must run before CookieSyncManager.getInstance() at the end, which throws
        // IllegalStateException otherwise.
        CookieSyncManager.createInstance(webView.getContext());
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // setAcceptThirdPartyCookies exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        // Existing session cookies are cleared first; the strings written below carry no expiry
        // attribute, so they are session cookies set after that removal.
        cookieManager.removeSessionCookie();

        //写入cookie信息
        String cookieStr = "";

        //cookie分为两个步骤，1.获取本地保存的cookie key者列表 2.根据key获取具体的val
        String namesList = PreferenceHelper.getInstance("CookiePrefsFile").getString(NAMES_KEY, null);
        if (namesList != null) {
            String[] names = TextUtils.split(namesList, ",");
            for (int i = 0; i < names.length; i++) {
                //获取val
                String encodedCookie = PreferenceHelper.getInstance("CookiePrefsFile").getString(COOKIE_PREFIX + names[i], null);

                // Each pair is set with its own setCookie call: "a=1; domain=x", then "b=2; domain=x".
                if (encodedCookie != null) {
                    Cookie decodedCookie = store.deserializeCookie(encodedCookie);
                    if (decodedCookie != null) {

                        // Only the value and domain reach the WebView; the stored path, expiry and
                        // secure flag are not copied, and the name comes from names[i] rather than
                        // from the decoded cookie.
                        cookieStr = names[i] + "=" + decodedCookie.getValue() + "; domain=" + decodedCookie.getDomain();
                        cookieManager.setCookie(WebUrls.getBaseUrl(), cookieStr);
                    }
                }
            }

            // Re-encode the cookie string through its UTF-8 bytes
            try {
                cookieStr = new String(cookieStr.getBytes("UTF-8"));
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
        // The last pair is set again on the base URL; with no stored names list,
        // the empty string is set.
        cookieManager.setCookie(WebUrls.getBaseUrl(), cookieStr);
        // Flushes the cookies just set through the CookieSyncManager created above.
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Mirrors the platform overload step by step but uses the com.tencent.smtt.sdk CookieManager
     * and CookieSyncManager for that WebView type; a change to one overload's steps needs the same
     * change in the other.
     */
    @TargetApi(21)
    public static void syncCookies(com.tencent.smtt.sdk.WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 6148,
                new Class[]{com.tencent.smtt.sdk.WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        PreferencesCookieStore store = new PreferencesCookieStore(webView.getContext());
        // As in the platform overload, createInstance must come before the getInstance().sync()
        // call at the end.
        com.tencent.smtt.sdk.CookieSyncManager.createInstance(webView.getContext());
        com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        cookieManager.removeSessionCookie();

        //写入cookie信息
        String cookieStr = "";

        //cookie分为两个步骤，1.获取本地保存的cookie key者列表 2.根据key获取具体的val
        String namesList = PreferenceHelper.getInstance("CookiePrefsFile").getString(NAMES_KEY, null);
        if (namesList != null) {
            String[] names = TextUtils.split(namesList, ",");
            for (int i = 0; i < names.length; i++) {
                //获取val
                String encodedCookie = PreferenceHelper.getInstance("CookiePrefsFile").getString(COOKIE_PREFIX + names[i], null);

                if (encodedCookie != null) {
                    Cookie decodedCookie = store.deserializeCookie(encodedCookie);
                    if (decodedCookie != null) {

                        cookieStr = names[i] + "=" + decodedCookie.getValue() + "; domain=" + decodedCookie.getDomain();
                        cookieManager.setCookie(WebUrls.getBaseUrl(), cookieStr);
                    }
                }
            }

            // Re-encode the cookie string through its UTF-8 bytes
            try {
                cookieStr = new String(cookieStr.getBytes("UTF-8"));
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
        // The last cookie string, or an empty one when no names are stored, is set once more
        // before syncing, as in the platform overload.
        cookieManager.setCookie(WebUrls.getBaseUrl(), cookieStr);
        com.tencent.smtt.sdk.CookieSyncManager.getInstance().sync();
    }
}
