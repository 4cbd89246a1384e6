/*
 * A single shared instance runs package-manager and other shell commands through CommandExecutor.
 * Each call first checks its input, then builds a command string and wraps it in a command object
 * together with a log buffer and a CommandResult. It then waits for the command to finish and maps
 * each kind of exception to a result state before calling build. Root availability is checked by
 * running "id" and caching the answer with a time stamp; the answer comes back through the static
 * rootChecked flag.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public final class ShellPackageManager {

    public Boolean isRoot = null;

    private static ShellPackageManager instance = null;

    /**
     * Metadata
     */
    private boolean cachedRoot = false;
    /**
     * -1 means no check has run yet, which forces the first call to hasRoot to run the check.
     */
    private long lastCheckTime = -1L;

    private ShellPackageManager() {}

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized ShellPackageManager getInstance() {
        if (ShellPackageManager.instance == null) {
            ShellPackageManager.instance = new ShellPackageManager();
        }

        return ShellPackageManager.instance;
    }

    /**
     * @return whether root access is available, re-checked at most every ten minutes while cached as true
     */
    public final boolean hasRoot() {
        // A false answer is never cached: every call re-runs the check until root is found. A true
        // answer is reused for ten minutes (600000 ms); for example, a true result from 5 minutes
        // ago is returned without running "id".
        if (!cachedRoot || lastCheckTime < 0 || (System.currentTimeMillis() - lastCheckTime > 600000L)) {
            this.cachedRoot = checkRootAccess();
            this.lastCheckTime = System.currentTimeMillis();
        }

        return cachedRoot;
    }


    public final ShellResult install(final String file, final String location) {
        RootUtils.prepare();
        // The same result object is passed to the command and updated here on failure, so build
        // reflects both.
        final CommandResult result = new CommandResult();

        // A null or empty path returns an invalid-input result without running anything.
        if (TextUtils.isEmpty(file)) {
            return result.setInvalidInput()
                    .build();
        } else {
            // With location "ex" and file a.apk the command becomes "pm install -r -s 'a.apk'",
            // with the LD_LIBRARY_PATH prefix added when RootUtils.needsLibraryPath() returns
            // true.
            String cmd = RootUtils.needsLibraryPath() ? "LD_LIBRARY_PATH=/vendor/lib:/system/lib "
                    + "pm install -r " : "pm install -r ";

            // Install location options go before the package path
            if (!TextUtils.isEmpty(location)) {
                // The comparison ignores case; any value other than "ex" or "in" adds no location
                // option.
                if (location.equalsIgnoreCase("ex")) {
                    cmd += "-s ";
                } else if (location.equalsIgnoreCase("in")) {
                    cmd += "-f ";
                }
            }

            // Quoting keeps spaces or shell characters in the path from splitting the argument.
            cmd += shellQuote(file);

            final StringBuilder log = new StringBuilder();

            InstallCommand command = new InstallCommand(
                    this,
                    new String[]{ cmd },
                    log,
                    result
            );

            try {
                // Blocks the calling thread until the command completes, so this should not run on
                // the UI thread.
                CommandExecutor.getInstance().add(command).waitForFinish();
            } catch (InterruptedException e) {
                e.printStackTrace();
                result.setInterrupted();
            } catch (IOException e) {
                e.printStackTrace();
                result.setIoFailed();
            } catch (TimeoutException e) {
                e.printStackTrace();
                result.setTimedOut();
            } catch (CommandException e) {
                e.printStackTrace();
                result.setCommandFailed();
            }

            // Each caught exception has already marked the result, so a failure still returns a
            // ShellResult instead of throwing.
            return result.build();
        }
    }

    public final ShellResult uninstall(final String packageName) {
        RootUtils.prepare();

        // Create result
        CommandResult result = new CommandResult();

        if (TextUtils.isEmpty(packageName)) {
            return result.setInvalidInput()
                    .build();
        } else {
            // The package name is quoted like an install path; an empty name was already rejected
            // above.
            String cmd = "pm uninstall " + shellQuote(packageName);
            StringBuilder log = new StringBuilder();

            // Create command
            UninstallCommand command = new UninstallCommand(
                    this,
                    new String[]{
                            cmd
                    },
                    log,
                    result
            );

            // Execute
            try {
                CommandExecutor.getInstance().add(command).waitForFinish();
            } catch (InterruptedException e) {
                e.printStackTrace();
                result.setInterrupted();
            } catch (IOException e) {
                e.printStackTrace();
                result.setIoFailed();
            } catch (TimeoutException e) {
                e.printStackTrace();
                result.setTimedOut();
            } catch (CommandException e) {
                e.printStackTrace();
                result.setCommandFailed();
            }

            return result.build();
        }
    }

    /**
     * Runs the given string as one shell command, without quoting it, and reports through the same
     * result states as install and uninstall.
     */
    public final ShellResult executeCommand(final String cmd) {
        // Create result
        CommandResult result = new CommandResult();

        if (TextUtils.isEmpty(cmd)) {
            return result.setInvalidInput()
                    .build();
        } else {
            StringBuilder log = new StringBuilder();

            // Create command
            ShellCommand command = new ShellCommand(
                    this,
                    new String[]{cmd},
                    log,
                    result
            );

            // Execute
            try {
                CommandExecutor.getInstance().add(command).waitForFinish();
            } catch (InterruptedException e) {
                e.printStackTrace();
                result.setInterrupted();
            } catch (IOException e) {
                e.printStackTrace();
                result.setIoFailed();
            } catch (TimeoutException e) {
                e.printStackTrace();
                result.setTimedOut();
            } catch (CommandException e) {
                e.printStackTrace();
                result.setCommandFailed();
            }

            return result.build();
        }
    }

    /**
     * Wraps a value in single quotes so the shell passes it as one literal argument.
     */
    private static String shellQuote(String value) {
        // Each embedded quote closes the quoted text, adds an escaped quote and reopens it: a'b
        // becomes 'a'\''b'.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * Runs "id" in a root shell; the command sets rootChecked when it succeeds.
     */
    private boolean checkRootAccess() {
        // Reset before each check so a true value from an earlier run cannot be read as the
        // current answer.
        rootChecked = false;
        IdCommand command = new IdCommand(this, "id");

        try {
            CommandExecutor.getInstance().add(command).waitForFinish();
            return rootChecked;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (CommandException e) {
            e.printStackTrace();
        }

        // Any interruption, I/O error, timeout or command failure counts as no root.
        return false;
    }

    /**
     * root获取结果
     */
    static boolean rootChecked = false;
}
