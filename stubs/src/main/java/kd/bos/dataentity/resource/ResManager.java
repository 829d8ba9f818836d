package kd.bos.dataentity.resource;

/** Stand-in for the platform's ResManager: there are no translations here, so the given text is used. */
public class ResManager {

    public static String loadKDString(String text, String resourceId, String systemType, Object... args) {
        return args.length == 0 ? text : String.format(text, args);
    }
}
