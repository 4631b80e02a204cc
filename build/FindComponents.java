// Build tool for build/manifest.py: prints "activity|service|receiver|provider NAME" for each concrete component class of the
// staged build (the files listed in good.txt), loading the classes without initialising them.
import java.io.*;
import java.nio.file.*;
import java.util.*;
public class FindComponents {
    public static void main(String[] a) throws Exception {
        ClassLoader cl = FindComponents.class.getClassLoader();
        Class<?> act = Class.forName("android.app.Activity", false, cl);
        Class<?> svc = Class.forName("android.app.Service", false, cl);
        Class<?> rcv = Class.forName("android.content.BroadcastReceiver", false, cl);
        Class<?> prv = Class.forName("android.content.ContentProvider", false, cl);
        Path root = Paths.get(a[0]);
        Set<String> own = new HashSet<>();
        for (String l : Files.readAllLines(Paths.get(a[1]))) { if (!l.isEmpty()) own.add(l.replace("src/main/java/","").replace(".java","").replace('/','.')); }
        for (String n : new TreeSet<>(own)) {
            try {
                Class<?> c = Class.forName(n, false, cl);
                if (java.lang.reflect.Modifier.isAbstract(c.getModifiers())) continue;
                String kind = act.isAssignableFrom(c) ? "activity" : svc.isAssignableFrom(c) ? "service" : rcv.isAssignableFrom(c) ? "receiver" : prv.isAssignableFrom(c) ? "provider" : null;
                if (kind != null) System.out.println(kind + " " + n);
            } catch (Throwable t) { }
        }
    }
}
