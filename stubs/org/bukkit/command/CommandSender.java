// Stand-in for the Bukkit API: who sends commands; prints and keeps each message it gets.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
	public final String name;
	public final List<String> messages = new ArrayList<>();
	public boolean op;

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public void sendMessage(String[] lines) {
		for(String line : lines) {
			sendMessage(line);
		}
	}

	public boolean isOp() {
		return op;
	}
}
