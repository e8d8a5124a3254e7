/*
 * Runs a background loop that repeats a daily quest cycle at the NPC with template 25: it requests
 * or hands in a task through selectMenu, travels to the hunting area, hunts mobs of the required
 * kind, collects drops near them and hops zones when no mob fits. The static int state drives the
 * cycle: 1 decides the next step at the NPC, 6 waits for acceptance, 2 hunts, 3 and 4 resume after
 * a revive, and 5 waits for the reward. Transitions wait on public static flags that
 * PacketHandler.dispatch sets from server packets, such as taskAccepted, rewardGranted, inArea,
 * moveConfirmed and stopRequested. Most waits give up after 10 s by clearing running. start() must
 * reset this shared state before it spawns the thread.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import main.GameCanvas;

// EN: Automates repeated quest-like cycles: accept task at NPC, hunt targets until complete, return to NPC to collect.
// VN: Tự động vòng lặp nhiệm vụ: nhận task ở NPC, cày quái đến đủ, quay lại NPC để nhận thưởng.
public final class TaskBot implements Runnable {
   public static boolean running = false;
   /**
    * Step that run() executes each tick; -1 or any value outside 1 to 6 reaches the default case,
    * which ends the loop.
    */
   private static int state;
   /**
    * Mob template id of the active kill task, refreshed each tick from the player's task list; -1
    * makes state 1 request a new task.
    */
   private static int currentKind = -1;
   /**
    * Kill progress of that task; state 2 treats currentKills == requiredKills as complete.
    */
   private static int currentKills = 0;
   private static int requiredKills = 0;
   public static boolean taskAccepted = false;
   public static boolean inArea = false;
   /**
    * Set once the kill count is complete; after a revive it decides between state 3 (hand in) and
    * state 4 (back to hunting).
    */
   private static boolean targetReached = false;
   public static boolean rewardGranted = false;
   public static boolean stopRequested = false;
   /**
    * Set when a revive interrupts hunting; state 2 then walks back once to the spot saved in
    * pendingPositions for the current map.
    */
   private static boolean pendingStore = false;
   /**
    * Daily quest number parsed by dispatch from server text; 0 means unknown, and the progress
    * chat then says "autoquest".
    */
   public static int questCount = 0;
   /**
    * Time of the last state change; the waiting states give up 10 000 ms after it.
    */
   private static long stateStartTime;
   /**
    * Paces calls to buildTargetLists to the current skill's cooldown minus 50 ms.
    */
   private static long lastAttackTime = 0L;
   /**
    * False makes start() stop a running loop instead of starting a new one.
    */
   private final boolean enabled;
   // EN: Server text hints: completed, quest counter prefix, max daily quests.
   // VN: Gợi ý server: đã xong, tiền tố số nhiệm vụ, tối đa mỗi ngày.
   public static final String[] messages = new String[]{"Hôm nay con đã làm hết nhiệm vụ ta giao. Hãy quay lại vào ngày hôm sau.", "Đây là lần nhận nhiệm vụ thứ ", " trong ngày hôm nay. Mỗi ngày được nhận tối đa 20 lần con nhé."};
   /**
    * Next position in the 30-entry zone sequence used for zone hopping; reset to 0 once it reaches
    * 30.
    */
   private static int slotIndex = 0;
   /**
    * True while a zone change is pending; state 2 does nothing else until moveConfirmed is set or
    * 5 s pass.
    */
   private static boolean awaitingMove = false;
   public static boolean moveConfirmed = false;
   /**
    * Map id (Short) to the Waypoint where the player stood when dispatch received packet -11.
    */
   public static Hashtable pendingPositions = new Hashtable();
   private static long moveStartTime = 0L;

   public TaskBot(boolean enabled) {
      this.enabled = enabled;
   }

   /**
    * With enabled false, clears running and sets state -1 so the loop ends after its current tick;
    * otherwise starts a new loop only if none is running.
    */
   public final void start() {
      if (!this.enabled) {
         running = false;
         state = -1;
      } else if (!running) {
         // Players below level 20 are refused without any message.
         if (Constants.myInfo.level < 20) {
            return;
         }

         // Every shared field is reset because packets from an earlier run may have left flags
         // set.
         rewardGranted = false;
         taskAccepted = false;
         stopRequested = false;
         targetReached = false;
         inArea = false;
         currentKind = -1;
         currentKills = 0;
         requiredKills = 0;
         questCount = 0;
         lastAttackTime = 0L;
         moveStartTime = 0L;
         slotIndex = 0;
         pendingStore = false;
         moveConfirmed = false;
         awaitingMove = false;
         pendingPositions.clear();
         // Switches off the other automation modes, which would otherwise act on the same player
         // at the same time.
         if (AutoFarmBot.autoPro) {
            AutoFarmBot.setAutoPro(false);
         }

         if (AutoFarmBot.autoRespawn) {
            AutoFarmBot.setAutoRespawn(false);
         }

         if (AutoFarmBot.autoAttack) {
            AutoFarmBot.setAutoAttack(false);
         }

         if (AutoFarmBot.farPickup) {
            AutoFarmBot.setFarPickup(false);
         }

         if (Settings.autoMode) {
            Settings.autoMode = false;
         }

         AutoFarmBot.applyLevelSettings();
         Settings.reset();
         Settings.refresh();
         // State 1 is set before the thread starts so that the first tick goes to the NPC.
         state = 1;
         stateStartTime = System.currentTimeMillis();
         (new Thread(this)).start();
      }
   }

   /**
    * Sets running and ticks about every 50 ms until running is cleared by a timeout, a failure,
    * the default state or start(false). Each tick first refreshes kill progress from the first
    * task of type 0 or 3 and then executes the current state.
    */
   public final void run() {
      running = true;
      // A progress chat is sent only after at least 100 ticks and only if the kill count rose; for
      // example, a count of 3 with lastReported 2 at tick 120 sends one message and resets ticks
      // to 0.
      int lastReported = 0;
      int ticks = 0;

      while(running) {
         int index;
         TaskInfo task;
         // Stops at the first task of type 0 or 3 whether or not a chat was sent; tasks of other
         // types never update the counters.
         for(index = 0; index < Actor.getPlayer().tasks.size(); ++index) {
            if ((task = (TaskInfo)Actor.getPlayer().tasks.elementAt(index)) != null && (task.type == 0 || task.type == 3)) {
               currentKind = task.mobId;
               currentKills = task.count;
               requiredKills = task.required;
               if (ticks >= 100 && currentKills > lastReported) {
                  // Produces text such as "[nhiệm vụ 4/20] tiêu diệt <mob name> 3/10", or
                  // "[autoquest]" in place of the counter while questCount is 0.
                  Service.getInstance().sendChat(new StringBuffer("[").append(questCount > 0 ? new StringBuffer("nhiệm vụ ").append(questCount).append("/20").toString() : "autoquest").append("] tiêu diệt ").append(Sprite.templates[currentKind].name).append(" ").append(currentKills).append("/").append(requiredKills).toString());
                  ticks = 0;
                  lastReported = currentKills;
                  break;
               }

               break;
            }
         }

         switch(state) {
         case 1:
            // If the focus is not NPC 25, walks to the first NPC 25 on the map and focuses it;
            // with none present the loop stops below.
            if (Actor.getPlayer().npcFocus == null || Actor.getPlayer().npcFocus.template.id != 25) {
               for(index = 0; index < Constants.npcs.size(); ++index) {
                  Npc npc;
                  if ((npc = (Npc)Constants.npcs.elementAt(index)) != null && npc.template != null && npc.template.id == 25) {
                     AutoMenu.moveTowards(npc.x, npc.y);
                     Actor.getPlayer().npcFocus = npc;
                     break;
                  }
               }
            }

            if (Actor.getPlayer().npcFocus != null && Actor.getPlayer().npcFocus.template.id == 25) {
               // No known task sends menu option 0 and waits in state 6; complete kills send
               // option 2 and wait in state 5; otherwise option 3 is sent and state 2 begins.
               if (currentKind != -1) {
                  if (currentKills == requiredKills) {
                     rewardGranted = false;
                     stateStartTime = System.currentTimeMillis();
                     Service.getInstance().selectMenu(25, 0, 2);
                     state = 5;
                  } else {
                     // inArea is cleared so that state 2 waits for the map-arrival packet 117,
                     // which sets it again.
                     inArea = false;
                     targetReached = false;
                     stateStartTime = System.currentTimeMillis();
                     Service.getInstance().selectMenu(25, 0, 3);
                     state = 2;
                  }
               } else {
                  taskAccepted = false;
                  stateStartTime = System.currentTimeMillis();
                  Service.getInstance().selectMenu(25, 0, 0);
                  state = 6;
               }
            } else {
               GameCanvas.showInfo("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!");
               running = false;
            }
            break;
         case 2:
            // Hunting runs only after arrival; if arrival does not come within 10 s, the branch at
            // the end of this case stops the loop.
            if (inArea) {
               if (awaitingMove) {
                  if (moveConfirmed) {
                     awaitingMove = false;
                  } else if (System.currentTimeMillis() - moveStartTime >= 5000L) {
                     awaitingMove = false;
                  }
                  break;
               }

               // After a revive, returns once to the saved waypoint on this map; the zone change
               // runs only when the saved zone differs from the current one.
               if (!stopRequested && pendingStore && pendingPositions.containsKey(new Short(Config.mapId))) {
                  Waypoint saved = (Waypoint)pendingPositions.get(new Short(Config.mapId));
                  Timing.sleep(250L);
                  AutoMenu.moveTowards(saved.x, saved.y);
                  if (Config.zoneId != saved.areaId) {
                     moveConfirmed = false;
                     awaitingMove = true;
                     moveStartTime = System.currentTimeMillis();
                     Settings.changeZone(saved.areaId);
                  }

                  pendingStore = false;
                  break;
               }

               // targets holds mobs that dispatch moved from pendingMobs on packet -4; pick mode
               // is forced to all items before collecting.
               if (!stopRequested && AutoFarmBot.targets.size() > 0) {
                  if (!Actor.pickAll) {
                     Actor.pickAll = true;
                     Actor.pickUseful = false;
                     Actor.pickEquip = false;
                     Actor.pickNone = false;
                  }

                  int startX = Actor.getPlayer().x;
                  int startY = Actor.getPlayer().y;
                  int moved = 0;
                  Vector nearbyItems = new Vector();
                  MapItem item;

                  // EN: Collect ground items lying near the killed targets.
                  // VN: Gom vật phẩm nằm gần các mục tiêu đã hạ.
                  for(index = 0; index < Constants.items.size(); ++index) {
                     // Keeps items of type 16, 17 or 19 that are not marked skipped and lie within
                     // 80 px on both axes of any target; each item is added at most once.
                     if ((item = (MapItem)Constants.items.elementAt(index)) != null && !item.skipped && (item.template.type == 16 || item.template.type == 17 || item.template.type == 19)) {
                        for(int targetIndex = 0; targetIndex < AutoFarmBot.targets.size(); ++targetIndex) {
                           Sprite target = (Sprite)AutoFarmBot.targets.elementAt(targetIndex);
                           int dx = Math.abs(target.x - item.x);
                           int dy = Math.abs(target.y - item.y);
                           if (dx <= 80 && dy <= 80) {
                              nearbyItems.addElement(item);
                              break;
                           }
                        }
                     }
                  }

                  if (nearbyItems.size() > 0) {
                     for(int itemIndex = 0; itemIndex < nearbyItems.size(); ++itemIndex) {
                        item = (MapItem)nearbyItems.elementAt(itemIndex);
                        int dx = Math.abs(Actor.getPlayer().x - item.x);
                        int dy = Math.abs(Actor.getPlayer().y - item.y);
                        // Walks to the item only when it is more than 35 px away on either axis,
                        // and records the move so the player returns afterwards.
                        if (dx > 35 || dy > 35) {
                           AutoMenu.moveTowards(item.x, item.y);
                           moved = 1;
                        }

                        // busy is cleared by packet -14, and skipTarget is set by packet -24.
                        AutoFarmBot.busy = true;
                        AutoFarmBot.skipTarget = false;
                        Service.getInstance().pickItem(item.itemId);

                        // The pickup is re-sent on tries 0, 5, 10 and so on up to 30, with 100 ms
                        // sleeps between tries. The item is given up and marked skipped after try
                        // 30 (about 3 s), on skipTarget, on death, or when paused unless it is a
                        // quest item or of type 19.
                        for(int tries = 0; AutoFarmBot.busy; ++tries) {
                           if (!(AutoFarmBot.paused && !item.template.questItem && item.template.type != 19) && !AutoFarmBot.skipTarget && !AutoFarmBot.isPlayerDead() && tries <= 30) {
                              if (tries % 5 == 0) {
                                 item.skipped = false;
                                 Service.getInstance().pickItem(item.itemId);
                              }

                              Timing.sleep(100L);
                           } else {
                              item.skipped = true;
                              break;
                           }
                        }

                        // Waits 500 ms between pickups, but not after the last one.
                        if (nearbyItems.size() - 1 > itemIndex) {
                           Timing.sleep(500L);
                        }
                     }
                  }

                  // Targets are cleared whether or not their drops were picked up, so each one is
                  // processed only once.
                  if (AutoFarmBot.targets.size() > 0) {
                     AutoFarmBot.targets.removeAllElements();
                  }

                  if (moved != 0) {
                     Timing.sleep(250L);
                     AutoMenu.moveTowards(startX, startY);
                  }
               }

               // stopRequested is set by packet -11. A revive is requested and inArea is cleared
               // so that the next state waits for arrival. pendingStore makes the return to
               // hunting walk back to the saved spot.
               if (stopRequested) {
                  inArea = false;
                  stateStartTime = System.currentTimeMillis();
                  Service.getInstance().requestRevive();
                  if (targetReached) {
                     state = 3;
                  } else {
                     pendingStore = true;
                     state = 4;
                  }
               } else if (currentKills == requiredKills) {
                  targetReached = true;
                  AutoMenu.moveTowards(0, 0);
               } else if (Actor.getPlayer().mobFocus != null && Actor.getPlayer().mobFocus.status != 1 && Actor.getPlayer().mobFocus.status != 0 && Actor.getPlayer().mobFocus.templateId == currentKind && Actor.getPlayer().mobFocus.rank == 0) {
                  Actor.getPlayer().charFocus = null;
                  int dx = Math.abs(Actor.getPlayer().x - Actor.getPlayer().mobFocus.x);
                  int dy = Math.abs(Actor.getPlayer().y - Actor.getPlayer().mobFocus.y);
                  if (dx > Actor.getPlayer().currentSkill.rangeX || dy > Actor.getPlayer().currentSkill.rangeY) {
                     AutoMenu.moveTowards(Actor.getPlayer().mobFocus.x, Actor.getPlayer().mobFocus.y);
                  }

                  if (System.currentTimeMillis() - lastAttackTime >= Actor.getPlayer().currentSkill.coolDown - 50L) {
                     AutoFarmBot.buildTargetLists();
                     lastAttackTime = System.currentTimeMillis();
                  }
               } else if (Constants.mobs.size() > 0) {
                  // found stays 0 when no mob passes the filter, which triggers a zone hop below.
                  int found = 0;
                  // EN: Mobs are picked at random, except for kind 42 on map 14.
                  // VN: Chọn quái ngẫu nhiên, trừ loại 42 ở map 14.
                  int randomPick = Config.mapId == 14 && (Config.mapId != 14 || currentKind == 42) ? 0 : 1;
                  int tried = 0;

                  // tried counts attempts, so at most mobs.size() draws are made; random draws may
                  // repeat a mob.
                  while(tried < Constants.mobs.size()) {
                     index = randomPick != 0 ? Util.random(Constants.mobs.size() - 1) : tried;
                     Sprite mob;
                     // Skips null, status 0 or 1, the wrong kind and rank other than 0; on map 14
                     // with kind 42 it also requires subType 1, 19 or 27.
                     if ((mob = (Sprite)Constants.mobs.elementAt(index)) == null || mob.status == 0 || mob.status == 1 || mob.templateId != currentKind || mob.rank != 0 || Config.mapId == 14 && (Config.mapId != 14 || currentKind == 42) && (Config.mapId != 14 || currentKind != 42 || mob.subType != 1 && mob.subType != 19 && mob.subType != 27)) {
                        ++tried;
                        continue;
                     }

                     found = 1;
                     int dx = Math.abs(Actor.getPlayer().x - mob.x);
                     int dy = Math.abs(Actor.getPlayer().y - mob.y);
                     if (dx > Actor.getPlayer().currentSkill.rangeX || dy > Actor.getPlayer().currentSkill.rangeY) {
                        AutoMenu.moveTowards(mob.x, mob.y);
                        // EN: Standing exactly on the mob: hold key 6 briefly to step off.
                        // VN: Đứng trùng vị trí quái: giữ phím 6 một lúc để bước ra.
                        if (!GameCanvas.panel.visible && !stopRequested && Actor.getPlayer().x == mob.x && Actor.getPlayer().y == mob.y) {
                           int previousSpeed = Settings.moveSpeed;
                           // Movement speed is lowered to 2 only while the key is held.
                           Settings.moveSpeed = 2;
                           int waits = 0;

                           // Holds the key for at most 100 rounds of 10 ms, about 1 s, then
                           // restores moveSpeed and releases the key.
                           while(!GameCanvas.panel.visible && !stopRequested && Actor.getPlayer().x == mob.x && Actor.getPlayer().y == mob.y) {
                              GameCanvas.keys[6] = true;
                              ++waits;
                              if (waits >= 100) {
                                 break;
                              }

                              Timing.sleep(10L);
                           }

                           Settings.moveSpeed = previousSpeed;
                           GameCanvas.keys[6] = false;
                        }
                     }

                     // The chosen mob becomes mobFocus, so the next tick takes the attack branch
                     // above.
                     Actor.getPlayer().charFocus = null;
                     Actor.getPlayer().mobFocus = mob;
                     break;
                  }

                  if (found == 0) {
                     // EN: No suitable mob: try the next zone, skipping the current one.
                     // VN: Không có quái phù hợp: sang khu kế tiếp, bỏ qua khu hiện tại.
                     int[] zones = createSequence();
                     if (slotIndex >= 30) {
                        slotIndex = 0;
                     }

                     if (zones[slotIndex] == Config.zoneId) {
                        if (slotIndex < 29) {
                           ++slotIndex;
                        } else {
                           slotIndex = 0;
                        }
                     }

                     // moveConfirmed is set again by packet 117 or by the server's full-zone
                     // notice.
                     moveConfirmed = false;
                     awaitingMove = true;
                     moveStartTime = System.currentTimeMillis();
                     Settings.changeZone(zones[slotIndex]);
                     ++slotIndex;
                  }
               } else {
                  // The same zone hop is used when the map has no mobs at all.
                  int[] zones = createSequence();
                  if (slotIndex >= 30) {
                     slotIndex = 0;
                  }

                  if (zones[slotIndex] == Config.zoneId) {
                     if (slotIndex < 29) {
                        ++slotIndex;
                     } else {
                        slotIndex = 0;
                     }
                  }

                  moveConfirmed = false;
                  awaitingMove = true;
                  moveStartTime = System.currentTimeMillis();
                  Settings.changeZone(zones[slotIndex]);
                  ++slotIndex;
               }
            } else if (System.currentTimeMillis() - stateStartTime > 10000L) {
               GameCanvas.showInfo("Lỗi. Không đến được nơi làm NV!");
               running = false;
            }
            break;
         // After a revive with kills complete, it waits for arrival, clears stopRequested, goes to
         // NPC 25 and hands in with option 2. If no NPC 25 is found, it stays in state 3 and
         // retries each tick.
         case 3:
            if (inArea) {
               stopRequested = false;
               if (Actor.getPlayer().npcFocus == null || Actor.getPlayer().npcFocus.template.id != 25) {
                  for(index = 0; index < Constants.npcs.size(); ++index) {
                     Npc npc;
                     if ((npc = (Npc)Constants.npcs.elementAt(index)) != null && npc.template != null && npc.template.id == 25) {
                        AutoMenu.moveTowards(npc.x, npc.y);
                        Actor.getPlayer().npcFocus = npc;
                        break;
                     }
                  }
               }

               if (Actor.getPlayer().npcFocus != null && Actor.getPlayer().npcFocus.template.id == 25) {
                  rewardGranted = false;
                  stateStartTime = System.currentTimeMillis();
                  Service.getInstance().selectMenu(25, 0, 2);
                  state = 5;
               }
            } else if (System.currentTimeMillis() - stateStartTime > 10000L) {
               GameCanvas.showInfo("Lỗi. Không về được trường!");
               running = false;
            }
            break;
         // After a revive with kills incomplete, it goes to NPC 25 and sends option 3 to return to
         // hunting; pendingStore stays set for the walk back.
         case 4:
            if (inArea) {
               stopRequested = false;
               if (Actor.getPlayer().npcFocus == null || Actor.getPlayer().npcFocus.template.id != 25) {
                  for(index = 0; index < Constants.npcs.size(); ++index) {
                     Npc npc;
                     if ((npc = (Npc)Constants.npcs.elementAt(index)) != null && npc.template != null && npc.template.id == 25) {
                        AutoMenu.moveTowards(npc.x, npc.y);
                        Actor.getPlayer().npcFocus = npc;
                        break;
                     }
                  }
               }

               if (Actor.getPlayer().npcFocus != null && Actor.getPlayer().npcFocus.template.id == 25) {
                  inArea = false;
                  targetReached = false;
                  stateStartTime = System.currentTimeMillis();
                  Service.getInstance().selectMenu(25, 0, 3);
                  state = 2;
               }
            } else if (System.currentTimeMillis() - stateStartTime > 10000L) {
               GameCanvas.showInfo("Lỗi. Không thể hồi sinh!");
               running = false;
            }
            break;
         case 5:
            // rewardGranted is set by packet 98; clearing currentKind makes state 1 request the
            // next task unless the task list refreshes it first.
            if (rewardGranted) {
               currentKind = -1;
               lastReported = 0;
               stateStartTime = System.currentTimeMillis();
               state = 1;
            } else if (System.currentTimeMillis() - stateStartTime > 10000L) {
               GameCanvas.showInfo("Lỗi. Không thể nhận thưởng!");
               running = false;
            }
            break;
         case 6:
            // taskAccepted is set by packet 96; the travel request then moves to state 2 in the
            // same way as in state 1.
            if (taskAccepted) {
               inArea = false;
               targetReached = false;
               stateStartTime = System.currentTimeMillis();
               Service.getInstance().selectMenu(25, 0, 3);
               state = 2;
            } else if (System.currentTimeMillis() - stateStartTime > 10000L) {
               GameCanvas.showInfo("Lỗi. Không nhận dc NV!");
               running = false;
            }
            break;
         default:
            running = false;
         }

         // ticks counts loop rounds for the progress chat; each round sleeps 50 ms after its work.
         ++ticks;
         Timing.sleep(50L);
      }

   }

   /**
    * Returns a new array in which sequence[i] == i for zones 0 to 29; callers keep slotIndex below
    * 30 before indexing it.
    */
   private static int[] createSequence() {
      int[] sequence = new int[30];

      for(int i = 0; i <= 29; ++i) {
         sequence[i] = i;
      }

      return sequence;
   }
}
