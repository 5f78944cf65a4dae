/*
 * Accumulates the commands of a result together with a success flag, message and data string.
 * init() resets all four so one instance can be reused. Lookups scan commands in insertion order.
 * setResult changes only result and msg, leaving data and commands alone.
 */
package com.hihonor.assistant.mcp.mcpdataschema;

import androidx.annotation.Keep;

import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Keep
public class McpResultData {
    private static final String B_TAG = "YOYO_MCP";
    public List<Command> commands = new ArrayList<>();
    public String data;
    public String msg;
    public boolean result;

    public void init() {
        commands.clear();
        data = null;
        msg = null;
        result = false;
    }

    /**
     * Returns the first command whose type equals the argument, for any type and not only cards.
     * It returns null when nothing matches; for example, with commands [content, card, card] and
     * "card", it returns the second element.
     */
    public Command findFirstCardCommand(String type) {
        Command result = null;
        for (Command command : commands) {
            if (Objects.equals(command.type, type)) {
                result = command;
                break;
            }
        }
        LogUtil.debug(B_TAG, "findFirstCardCommand type:%s result:%s", type, result);
        return result;
    }

    public boolean hasTypeCommand(String type) {
        // Applies the same type test as findFirstCardCommand but yields only whether a match
        // exists; an empty list gives false.
        return commands.stream().anyMatch(command -> Objects.equals(command.type, type));
    }

    public void addCommand(Command command) {
        commands.add(command);
    }

    public void setResult(boolean result, String msg) {
        this.result = result;
        this.msg = msg;

    }

}
