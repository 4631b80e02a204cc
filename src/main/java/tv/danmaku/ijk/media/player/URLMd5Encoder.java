/*
 * Signs a URL in native code from the URL, a key and the current Unix time in seconds; the
 * one-argument form uses the key last stored by setPrivateKey, which is null until then.
 */
package tv.danmaku.ijk.media.player;

public class URLMd5Encoder {
    static {
        System.loadLibrary("ijkplayer");
    }

    private static String encode_key = null;

    public static void setPrivateKey(String key){encode_key = key;}

    private static String getCurrentTs(){
        long time = System.currentTimeMillis()/1000;
        return String.valueOf(time);
    }

    public static String EncoderUrl(String url,String key){
        return native_EncodeUrl(url,key,getCurrentTs());
    }

    public static String EncoderUrl(String url){
        return native_EncodeUrl(url,encode_key,getCurrentTs());
    }

    private native static String native_EncodeUrl(String url,String key,String ts);

}
