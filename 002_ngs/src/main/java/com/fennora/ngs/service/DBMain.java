package com.fennora.ngs.service;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Command line entry point: calls the static method of DBUtils named by
 * args[0] with the remaining arguments.
 * 
 */
public final class DBMain {
    private static final Logger LOG;

    static {
        // initialize log4j
        DOMConfigurator.configure("/opt/webservice/tomcat/webapps/ROOT/WEB-INF/classes/log4j.xml");
        // Assigned after the configure call, so logging is set up from the fixed log4j.xml path
        // before main runs.
        LOG = Logger.getLogger(DBMain.class);
    }

    /**
     * not to be instantiated.
     */
    private DBMain() {
        super();
    }

    /**
     * call the DBUtils method named by args[0] with parameters from args[1..].
     * 
     * @param args
     *            command line parameters
     * @throws Exception
     *             on failure the error is logged and System.exit(1) is called
     */
    public static void main(final String[] args) throws Exception {
        try {
            // create class
            Class clazz = Class.forName("com.fennora.ngs.service.DBUtils");

            // args[0] names the method and the rest are passed on; {"m", "a", "b"} gives tempArgs
            // {"a", "b"}.
            String[] tempArgs = new String[args.length - 1];
            for (int i = 0; i < tempArgs.length; i++) {
                tempArgs[i] = args[i + 1];
            }
            Class[] classArgs = new Class[] { tempArgs.getClass() };
            // Wrapped in Object[] so the array is passed as one argument, not spread over
            // parameters.
            Object[] objectArgs = new Object[] { tempArgs };
            // The target must be declared in DBUtils itself, be static because invoke gets a null
            // target, and take exactly one String[].
            Method method = clazz.getDeclaredMethod(args[0], classArgs);

            Object returnValue = method.invoke(null, objectArgs);
            if (LOG.isDebugEnabled()) {
                LOG.debug("call : com.fennora.ngs.service.DBUtils."
                        + args[0] + "() result : " + returnValue);
            }

        } catch (Exception e) {
            LOG.error("call : com.fennora.ngs.service.DBUtils."
                    + (args.length > 0 ? args[0] : "") + "()", e);
            // Any failure ends the process with exit status 1; a result is only logged.
            System.exit(1);
        }
    }
}
