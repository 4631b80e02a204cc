package la.ixlevel.live.models.data;

/**
 * A Geetest captcha challenge.
 */
public class GeeTestCaptchaData {
}
