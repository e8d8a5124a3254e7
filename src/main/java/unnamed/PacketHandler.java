package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * All handlers below are checked for every packet; a code may match more than one.
 */
public final class PacketHandler {
    // EN: Code of the previous request, checked when packet 117 arrives.
    // VN: Mã yêu cầu trước đó, được kiểm tra khi nhận gói 117.
    public static byte prevCode = 0;
    // EN: Mobs keyed by id; a reported one is queued so drops near it get picked up.
    // VN: Quái theo id; khi được báo về sẽ được xếp hàng để nhặt đồ rơi gần nó.
    public static Hashtable pendingMobs = new Hashtable();

    // EN: Centralized packet hook: updates bot state based on server messages.
    // VN: Hook gói tin trung tâm: cập nhật trạng thái bot theo thông báo server.
    public static void dispatch(byte code, byte[] data) {
        // EN: Server answered the pickup: clear the busy flag.
        // VN: Server đã trả lời việc nhặt: bỏ cờ bận.
        if (code == -14) {
            AutoFarmBot.busy = false;
        }

        // EN: Server notice: give up the current pickup.
        // VN: Thông báo server: bỏ qua lần nhặt hiện tại.
        if (code == -24) {
            AutoFarmBot.skipTarget = true;
        }

        // EN: Sets the paused flag; ordinary items are then skipped.
        // VN: Bật cờ tạm dừng; vật phẩm thường sẽ bị bỏ qua.
        if (code == -26) {
            AutoFarmBot.paused = true;
        }

        // EN: Respawn needed: flag it and remember the current position.
        // VN: Cần hồi sinh: đánh dấu và lưu vị trí hiện tại.
        if (code == -11) {
            // Also ends TaskBot hunting in state 2.
            TaskBot.stopRequested = true;
            AutoFarmBot.respawning = true;
            if (AutoFarmBot.autoRespawn && !AutoFarmBot.respawnRunning) {
                AutoFarmBot.mapJumps.clear();
                // Saved only when no respawn run is active, so the first death spot is kept.
                AutoFarmBot.mapJumps.put(new Short(Config.mapId), new Waypoint(Actor.getPlayer().x, Actor.getPlayer().y, Config.zoneId));
                AutoFarmBot.respawnRunning = true;
            }

            if (TaskBot.running) {
                TaskBot.pendingPositions.clear();
                TaskBot.pendingPositions.put(new Short(Config.mapId), new Waypoint(Actor.getPlayer().x, Actor.getPlayer().y, Config.zoneId));
            }
        }

        // EN: Map loaded: update the jump state and signal arrival.
        // VN: Đã vào map: cập nhật trạng thái nhảy map và báo đã tới nơi.
        if (code == 117) {
            // Counts only if prevCode names one of these requests; it is reset to 0 below so a
            // later map load is not matched to the same request.
            if (AutoFarmBot.autoRespawn && AutoFarmBot.respawnRunning && (prevCode == -17 || prevCode == -9 || prevCode == 29)) {
                AutoFarmBot.nextMapPending = true;
            } else if (prevCode == 28) {
                Settings.waitingZone = false;
            }

            if (TaskBot.running) {
                // Also confirms a pending zone change in TaskBot.
                TaskBot.inArea = true;
                TaskBot.moveConfirmed = true;
            }

            prevCode = 0;
        }

        // EN: A full zone counts as an answered zone change.
        // VN: Khu đã đầy cũng được xem như đã có phản hồi đổi khu.
        if (code == -24 && TaskBot.running) {
            // Runs in addition to the skipTarget handler above for the same packet.
            try {
                ByteArrayInputStream stream = new ByteArrayInputStream(data);
                DataInputStream input = new DataInputStream(stream);
                // Only an exact text match counts; read errors are ignored.
                if (input.readUTF().equals("Khu vực này đã đầy") && !TaskBot.moveConfirmed) {
                    TaskBot.moveConfirmed = true;
                }
            } catch (IOException e) {
            }
        }

        // EN: Queue a reported mob so drops near it get picked up by AutoPro / TaskBot.
        // VN: Xếp hàng quái được báo để AutoPro / TaskBot nhặt đồ rơi gần nó.
        if ((AutoFarmBot.autoPro || TaskBot.running) && code == -4 && pendingMobs.size() > 0) {
            try {
                ByteArrayInputStream stream = new ByteArrayInputStream(data);
                DataInputStream input = new DataInputStream(stream);
                // The first payload byte is the mob id; a match moves that mob from pendingMobs
                // to targets once.
                byte id = input.readByte();
                Byte key = new Byte(id);
                if (pendingMobs.containsKey(key)) {
                    Sprite mob = (Sprite) pendingMobs.get(key);
                    AutoFarmBot.targets.addElement(mob);
                    pendingMobs.remove(key);
                }
            } catch (IOException e) {
            }
        }

        // EN: TaskBot lifecycle handlers for accept, completion, and counters.
        // VN: Bộ xử lý vòng đời TaskBot: nhận nhiệm vụ, hoàn thành, đếm lượt.
        if (TaskBot.running) {
            if (code == 96) {
                TaskBot.taskAccepted = true;
            }

            if (code == 98) {
                TaskBot.rewardGranted = true;
            }

            if (code == 38) {
                try {
                    ByteArrayInputStream stream = new ByteArrayInputStream(data);
                    DataInputStream input;
                    // Only messages from NPC 25, the one TaskBot talks to, are read.
                    if ((input = new DataInputStream(stream)).readShort() != 25) {
                        return;
                    }

                    String text;
                    // Daily limit reached: stops the bot through a disabled instance.
                    if ((text = input.readUTF()).equals(TaskBot.messages[0])) {
                        (new TaskBot(false)).start();
                        return;
                    }

                    // The number between the prefix and the suffix becomes questCount, e.g. "thứ
                    // 3" gives 3; a non-number leaves it unchanged.
                    if (text.endsWith(TaskBot.messages[2])) {
                        String[] parts = AutoMenu.split(text, TaskBot.messages[2]);
                        String[] counterParts = AutoMenu.split(parts[0], TaskBot.messages[1]);

                        try {
                            TaskBot.questCount = Integer.parseInt(counterParts[1]);
                            return;
                        } catch (NumberFormatException e) {
                            return;
                        }
                    }

                    return;
                } catch (IOException e) {
                    return;
                }
            }

        }
    }
}
