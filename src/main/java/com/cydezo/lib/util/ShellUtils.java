package com.cydezo.lib.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * <pre>
 *     desc  : utils about shell
 * </pre>
 */
public class ShellUtils {

    /**
     * Ends each command written to the shell and also joins the captured output lines.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 执行 shell
     *
     * @param command 命名
     * @param isRoot  是否需要root权限执行
     * @return CommandResult 执行结果类
     */
    public static CommandResult execCommand(final String command,
                                            final boolean isRoot) {
        return execCommand(new String[]{command}, isRoot, true);
    }

    /**
     * 执行 shell
     *
     * @param commands 多条命名
     * @param isRoot   是否需要root权限执行
     * @return CommandResult 执行结果类
     */
    public static CommandResult execCommand(final List<String> commands,
                                            final boolean isRoot) {
        return execCommand(commands == null ? null : commands.toArray(new String[]{}),
                isRoot, true);
    }

    /**
     * 执行 shell
     *
     * @param commands 多条命名
     * @param isRoot   是否需要root权限执行
     * @return CommandResult 执行结果类
     */
    public static CommandResult execCommand(final String[] commands,
                                            final boolean isRoot) {
        return execCommand(commands, isRoot, true);
    }

    /**
     * 执行 shell
     *
     * @param command 命名
     * @param isRoot  是否需要root权限执行
     * @return CommandResult 执行结果类
     */
    public static CommandResult execCommand(final String command,
                                            final boolean isRoot,
                                            final boolean needResultMsg) {
        return execCommand(new String[]{command}, isRoot, needResultMsg);
    }

    /**
     * 执行 shell
     * <pre>
     *
     *     int   执行结果
     *     String    包含执行成功结果
     *     String    包含执行失败或者错误结果
     *
     * </pre>
     *
     * @param commands      多条命令
     * @param isRoot        是否需要root执行
     * @param needResultMsg 是否需要返回结果消息
     * @return CommandResult 执行结果类
     */
    public static CommandResult execCommand(final List<String> commands,
                                            final boolean isRoot,
                                            final boolean needResultMsg) {
        return execCommand(commands == null ? null : commands.toArray(new String[]{}),
                isRoot,
                needResultMsg);
    }

    /**
     * 是否需要获取执行结果的便捷函数
     * <pre>
     *
     *     int   执行结果
     *     String    包含执行成功结果
     *     String    包含执行失败或者错误结果
     *
     *     CommandResult commandResult = ShellUtils.execCommand("ls",false,true);
     *
     *     commandResult.exitCode;    命令的执行结果
     *     commandResult.output;      执行的打印消息
     *     commandResult.errorOutput; 执行的错误
     *
     * </pre>
     *
     * @param commands     命令行
     * @param isRoot       是否需要root执行
     * @param isNeedResult 是否需要发挥结果
     * @return CommandResult 执行结果类
     */

    public static CommandResult execCommand(final String[] commands,
                                            final boolean isRoot,
                                            final boolean isNeedResult) {

        // A null or empty command list starts no process and reports exit code -1 with null output
        // and error output.
        if (commands == null || commands.length == 0) {
            return new CommandResult(-1, null, null);
        }

        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;

        int    result = -1;
        String errMsg = null;
        try {

            // One su or sh process runs all commands in order through its standard input, so state
            // such as the working directory carries over from one command to the next.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped rather than sent as empty lines.
                if (command == null) {
                    continue;
                }
                // Commands are encoded with the platform default charset, while output is decoded
                // as UTF-8 below.
                os.write(command.getBytes());
                os.writeBytes(LINE_SEPARATOR);
                os.flush();
            }
            // exit makes the shell terminate once the commands finish, so waitFor can return.
            os.writeBytes("exit" + LINE_SEPARATOR);
            os.flush();
            // Both streams are read before waitFor, the error stream on its own thread, so the shell
            // never blocks on a full pipe. Without isNeedResult, output and errorOutput stay null.
            // With it, a command that prints nothing gives an empty string.
            successMsg = new StringBuilder();
            errorMsg = new StringBuilder();
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
            final BufferedReader errorLines = errorResult;
            final StringBuilder errorText = errorMsg;
            Thread errorReader = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String s;
                        if ((s = errorLines.readLine()) != null) {
                            errorText.append(s);
                            while ((s = errorLines.readLine()) != null) {
                                errorText.append(LINE_SEPARATOR).append(s);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            errorReader.start();
            String     s;
            // Lines are joined with LINE_SEPARATOR and no trailing one, e.g. "a" and "b"
            // become "a\nb" on Android.
            if ((s = successResult.readLine()) != null) {
                successMsg.append(s);
                while ((s = successResult.readLine()) != null) {
                    successMsg.append(LINE_SEPARATOR).append(s);
                }
            }
            errorReader.join();
            if (!isNeedResult) {
                successMsg = null;
                errorMsg = null;
            }
            // result stays -1 if starting the shell or waiting for it fails, because those
            // exceptions are caught below.
            result = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The streams are closed and the process destroyed on every path, including after an
            // exception.
            CloseUtils.closeIO(os, successResult, errorResult);
            if (process != null) {
                process.destroy();
            }
        }

        return new CommandResult(result,
                successMsg == null ? null : successMsg.toString(),
                errorMsg == null ? errMsg : errorMsg.toString());
    }

    /**
     * Plain holder with public mutable fields. exitCode is -1 when no command ran or the shell
     * failed to start or finish.
     */
    public static class CommandResult {

        public int    exitCode;
        public String output;
        public String errorOutput;

        /**
         * Constructor of CommandResult
         */
        public CommandResult(final int result, final String successMsg, final String errorMsg) {
            this.exitCode = result;
            this.output = successMsg;
            this.errorOutput = errorMsg;
        }
    }
}
