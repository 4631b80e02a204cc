package cn.com.norvarex.lua.plugin;

import cn.com.norvarex.common.bean.PlatformUserInfo;
import cn.com.norvarex.common.exception.LoginException;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.lua.binder.NorvarexLVLib;

import com.taobao.luaview.util.LuaUtil;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

/**
 * The host's user for a script: Native.userInfo() (a table, nil when signed out) and
 * Native.login(callback), which asks the host to sign in and calls back with the user table or nil.
 */
public class LVPlatformUserInfoPlugin extends BasePlugin {
    private IPlatformLoginInterface platformLoginInterface;

    public LVPlatformUserInfoPlugin(NorvarexLVLib norvarexLVLib) {
        super(norvarexLVLib);
    }

    public void setPlatformLoginInterface(IPlatformLoginInterface platformLoginInterface) {
        this.platformLoginInterface = platformLoginInterface;
    }

    @Override
    public void install() {
        set("userInfo", new UserInfo());
        set("login", new Login());
    }

    private static LuaValue toTable(PlatformUserInfo user) {
        if (user == null) {
            return LuaValue.NIL;
        }
        LuaTable table = new LuaTable();
        put(table, "uid", user.getUid());
        put(table, "userName", user.getUserName());
        put(table, "nickName", user.getNickName());
        put(table, "phoneNum", user.getPhoneNum());
        put(table, "userToken", user.getUserToken());
        return table;
    }

    private static void put(LuaTable table, String key, String value) {
        if (value != null) {
            table.set(key, value);
        }
    }

    private class UserInfo extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs args) {
            return platformLoginInterface == null ? NIL : toTable(platformLoginInterface.getLoginUser());
        }
    }

    private class Login extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs args) {
            final LuaFunction callback = LuaUtil.getFunction(args, fixIndex(args) + 1);
            if (platformLoginInterface == null) {
                return FALSE;
            }
            platformLoginInterface.login(new IPlatformLoginInterface.LoginCallback() {
                @Override
                public void loginSuccess(PlatformUserInfo userInfo) {
                    if (callback != null) {
                        LuaUtil.callFunction(callback, toTable(userInfo));
                    }
                }

                @Override
                public void loginError(LoginException e) {
                    if (callback != null) {
                        LuaUtil.callFunction(callback, NIL);
                    }
                }
            });
            return TRUE;
        }
    }
}
