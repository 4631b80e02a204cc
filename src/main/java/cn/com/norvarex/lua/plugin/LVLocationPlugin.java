package cn.com.norvarex.lua.plugin;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import cn.com.norvarex.lua.binder.NorvarexLVLib;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

/**
 * Native.location(): the device's last known position ({lat, lon}) when the app may read it, else
 * nil.
 */
public class LVLocationPlugin extends BasePlugin {

    public LVLocationPlugin(NorvarexLVLib norvarexLVLib) {
        super(norvarexLVLib);
    }

    @Override
    public void install() {
        set("location", new LastLocation());
    }

    private class LastLocation extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs args) {
            Context context = getContext();
            if (context == null || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return NIL;
            }
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return NIL;
            }
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best == null) {
                return NIL;
            }
            LuaTable table = new LuaTable();
            table.set("lat", best.getLatitude());
            table.set("lon", best.getLongitude());
            return table;
        }
    }
}
