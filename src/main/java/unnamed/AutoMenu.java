package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import main.GameCanvas;

public final class AutoMenu
{

    public static void onItemSelected(int actionId, Object data) {
        switch (actionId)
        {
        case 66601000:
            Actor.getPlayer().currentSkill.template.id = 61;
            Service.getInstance().sendChat("[toolsite.example] fake skill kiếm 7x");
            return;
        case 66601001:
            Actor.getPlayer().currentSkill.template.id = 73;
            Service.getInstance().sendChat("[toolsite.example] fake skill kiếm 8x");
            return;
        case 66601002:
            Actor.getPlayer().currentSkill.template.id = 79;
            Service.getInstance().sendChat("[toolsite.example] fake skill kiếm 10x");
            return;
        case 66601010:
            Actor.getPlayer().currentSkill.template.id = 62;
            Service.getInstance().sendChat("[toolsite.example] fake skill tiêu 7x");
            return;
        case 66601011:
            Actor.getPlayer().currentSkill.template.id = 78;
            Service.getInstance().sendChat("[toolsite.example] fake skill tiêu 8x");
            return;
        case 66601012:
            Actor.getPlayer().currentSkill.template.id = 83;
            Service.getInstance().sendChat("[toolsite.example] fake skill tiêu 10x");
            return;
        case 66601020:
            Actor.getPlayer().currentSkill.template.id = 65;
            Service.getInstance().sendChat("[toolsite.example] fake skill đao 7x");
            return;
        case 66601021:
            Actor.getPlayer().currentSkill.template.id = 74;
            Service.getInstance().sendChat("[toolsite.example] fake skill đao 8x");
            return;
        case 66601022:
            Actor.getPlayer().currentSkill.template.id = 80;
            Service.getInstance().sendChat("[toolsite.example] fake skill đao 10x");
            return;
        case 66601030:
            Actor.getPlayer().currentSkill.template.id = 66;
            Service.getInstance().sendChat("[toolsite.example] fake skill quạt 7x");
            return;
        case 66601031:
            Actor.getPlayer().currentSkill.template.id = 77;
            Service.getInstance().sendChat("[toolsite.example] fake skill quạt 8x");
            return;
        case 66601032:
            Actor.getPlayer().currentSkill.template.id = 84;
            Service.getInstance().sendChat("[toolsite.example] fake skill quạt 10x");
            return;
        case 66601040:
            Actor.getPlayer().currentSkill.template.id = 63;
            Service.getInstance().sendChat("[toolsite.example] fake skill kunai 7x");
            return;
        case 66601041:
            Actor.getPlayer().currentSkill.template.id = 75;
            Service.getInstance().sendChat("[toolsite.example] fake skill kunai 8x");
            return;
        case 66601042:
            Actor.getPlayer().currentSkill.template.id = 81;
            Service.getInstance().sendChat("[toolsite.example] fake skill kunai 10x");
            return;
        case 66601050:
            Actor.getPlayer().currentSkill.template.id = 64;
            Service.getInstance().sendChat("[toolsite.example] fake skill cung 7x");
            return;
        case 66601051:
            Actor.getPlayer().currentSkill.template.id = 76;
            Service.getInstance().sendChat("[toolsite.example] fake skill cung 8x");
            return;
        case 66601052:
            Actor.getPlayer().currentSkill.template.id = 82;
            Service.getInstance().sendChat("[toolsite.example] fake skill cung 10x");
            return;
        case 66601:
            AutoFarmBot.setAutoPro(!AutoFarmBot.autoPro);
            return;
        case 66602:
            AutoFarmBot.setAutoAttack(!AutoFarmBot.autoAttack);
            return;
        case 66603:
            AutoFarmBot.setAutoRespawn(!AutoFarmBot.autoRespawn);
            return;
        case 66604:
            showAutoMenu();
            return;
        case 66605:
            GameScene.getInstance().showTextDialog("Hướng Dẫn", Settings.getInstance().guideText, false);
            return;
        case 66606:
            if (!TaskBot.running)
            {
                Service.getInstance().sendChat(ToolText.get(0) + "auto nhiệm vụ hàng ngày" + ToolText.get(12));
                new TaskBot(true).start();
            } else
            {
                Service.getInstance().sendChat(ToolText.get(0) + "auto nhiệm vụ hàng ngày" + ToolText.get(13));
                new TaskBot(false).start();
            }
            return;
        case 66607:
            ErrorLog.addToPickList(Actor.getPlayer().items[GameScene.selectedItem].template.itemId, Actor.getPlayer().items[GameScene.selectedItem].template.itemType);
            return;
        case 66608:
            GameCanvas.inputDialog.show("Nhập số lượng:", new ItemSlot(Strings.ok, 66609), 1);
            return;
        case 66609:
            String s = GameCanvas.inputDialog.textField.getText();
            GameCanvas.closeDialog();
            if (s.equals(""))
            {
                GameCanvas.showInfo(Strings.invalidInput);
                return;
            }
            try
            {
                int i = Integer.parseInt(s);
                if (i <= 0)
                {
                    GameCanvas.showInfo(Strings.invalidInput);
                    return;
                }
                if (i > Actor.getPlayer().items[GameScene.selectedItem].quantity)
                {
                    i = Actor.getPlayer().items[GameScene.selectedItem].quantity;
                }
                for (int j = 0; j < i; j++)
                {
                    Service.getInstance().useItem(GameScene.selectedItem);
                }

                return;
            }
            catch (NumberFormatException numberformatexception)
            {
                GameCanvas.showInfo(Strings.invalidInput);
            }
            return;
        case 666010:
            MenuList menubox7 = new MenuList();
            menubox7.addElement(new ItemSlot("Kiếm", 6660100));
            menubox7.addElement(new ItemSlot("Tiêu", 6660101));
            menubox7.addElement(new ItemSlot("Đao", 6660102));
            menubox7.addElement(new ItemSlot("Quạt", 6660103));
            menubox7.addElement(new ItemSlot("Kunai", 6660104));
            menubox7.addElement(new ItemSlot("Cung", 6660105));
            GameCanvas.menu.show(menubox7);
            return;
        case 6660100:
            MenuList menubox = new MenuList();
            menubox.addElement(new ItemSlot("Kiếm 7x", 66601000));
            menubox.addElement(new ItemSlot("Kiếm 8x", 66601001));
            menubox.addElement(new ItemSlot("Kiếm 10x", 66601002));
            GameCanvas.menu.show(menubox);
            return;
        case 6660101:
            MenuList menubox1 = new MenuList();
            menubox1.addElement(new ItemSlot("Tiêu 7x", 66601010));
            menubox1.addElement(new ItemSlot("Tiêu 8x", 66601011));
            menubox1.addElement(new ItemSlot("Tiêu 10x", 66601012));
            GameCanvas.menu.show(menubox1);
            return;
        case 6660102:
            MenuList menubox2 = new MenuList();
            menubox2.addElement(new ItemSlot("Đao 7x", 66601020));
            menubox2.addElement(new ItemSlot("Đao 8x", 66601021));
            menubox2.addElement(new ItemSlot("Đao 10x", 66601022));
            GameCanvas.menu.show(menubox2);
            return;
        case 6660103:
            MenuList menubox3 = new MenuList();
            menubox3.addElement(new ItemSlot("Quạt 7x", 66601030));
            menubox3.addElement(new ItemSlot("Quạt 8x", 66601031));
            menubox3.addElement(new ItemSlot("Quạt 10x", 66601032));
            GameCanvas.menu.show(menubox3);
            return;
        case 6660104:
            MenuList menubox4 = new MenuList();
            menubox4.addElement(new ItemSlot("Kunai 7x", 66601040));
            menubox4.addElement(new ItemSlot("Kunai 8x", 66601041));
            menubox4.addElement(new ItemSlot("Kunai 10x", 66601042));
            GameCanvas.menu.show(menubox4);
            return;
        case 6660105:
            MenuList menubox5 = new MenuList();
            menubox5.addElement(new ItemSlot("Cung 7x", 66601050));
            menubox5.addElement(new ItemSlot("Cung 8x", 66601051));
            menubox5.addElement(new ItemSlot("Cung 10x", 66601052));
            GameCanvas.menu.show(menubox5);
            return;
        case 6660:
            MenuList menubox6 = new MenuList();
            menubox6.addElement(new ItemSlot((AutoFarmBot.autoPro ? "Tắt " : "Bật ") + "tàn sát", 66601));
            menubox6.addElement(new ItemSlot("Auto NV hàng ngày", 66606));
            menubox6.addElement(new ItemSlot((AutoFarmBot.autoAttack ? "Tắt " : "Bật ") + "tự đánh", 66602));
            menubox6.addElement(new ItemSlot((AutoFarmBot.autoRespawn ? "Tắt " : "Bật ") + "hồi sinh", 66603));
            menubox6.addElement(new ItemSlot("Fake skill", 666010));
            menubox6.addElement(new ItemSlot("Cài đặt", 66604));
            menubox6.addElement(new ItemSlot("Hướng dẫn", 66605));
            GameCanvas.menu.show(menubox6);
            return;
        case 666040:
            if (AutoAttackScreen.instance == null)
            {
                AutoAttackScreen.instance = new AutoAttackScreen();
            }
            AutoAttackScreen.instance.loadAndShow();
            return;
        case 666041:
            Settings.getInstance().pickupScreen.show();
            return;
        case 666042:
            if (AutoChatScreen.instance == null)
            {
                AutoChatScreen.instance = new AutoChatScreen();
            }
            AutoChatScreen.instance.loadAndShow();
            return;
        case 666043:
            if (AutoPmScreen.instance == null)
            {
                AutoPmScreen.instance = new AutoPmScreen();
            }
            AutoPmScreen.instance.loadAndShow();
            return;
        case 666044:
            if (OtherSettingsScreen.instance == null)
            {
                OtherSettingsScreen.instance = new OtherSettingsScreen();
            }
            OtherSettingsScreen.instance.loadAndShow();
            return;
        default:
            GameScene.getInstance().handleAction(actionId, data);
            break;
        }
    }

    public static void insertMenuItem(Vector menu) {
		menu.insertElementAt(new ItemSlot(ToolText.get(16), 6660), 1);
	}

	public static void showAutoMenu() {
		MenuList menubox;
		(menubox = new MenuList()).addElement(new ItemSlot("Tự đánh", 666040));
		menubox.addElement(new ItemSlot("Nhặt đồ", 666041));
		menubox.addElement(new ItemSlot("Auto chat", 666042));
		menubox.addElement(new ItemSlot("Auto pm", 666043));
		menubox.addElement(new ItemSlot("Khác", 666044));
		GameCanvas.menu.show(menubox);
	}

	public static void moveTowards(int x, int y) {
		Actor.getPlayer().y = y;
		int startX = Actor.getPlayer().x, distance = Math.abs(startX - x);
		int rep = distance / 35;
		int dis = distance % 35;
		if (startX - x > 0) {
			if (distance < 35)
				Actor.getPlayer().x -= distance;
			else {
				for (int ii = 0; ii < rep; ii++) {
					Actor.getPlayer().x -= 35;
					Service.getInstance().sendMove();
				}
				Actor.getPlayer().x -= dis;
			}
			Service.getInstance().sendMove();
		} else {
			if (distance < 35)
				Actor.getPlayer().x += distance;
			else {
				for (int ii = 0; ii < rep; ii++) {
					Actor.getPlayer().x += 35;
					Service.getInstance().sendMove();
				}
				Actor.getPlayer().x += dis;
			}
			Service.getInstance().sendMove();
		}
	}

	public static String[] split(String s, String splitStr) {
		Vector arrList = new Vector();

		if (s.endsWith(splitStr) == false)
			s += splitStr;
		int len = splitStr.length(), iPos = 0, i = 0;

		while ((i = s.indexOf(splitStr, iPos)) != -1) {
			arrList.addElement(s.substring(iPos, i));
			iPos = i + len;
		}
		String strOut[] = new String[arrList.size()];
		arrList.copyInto(strOut);
		return strOut;
	}

	public static String replaceAll(String source, String pattern,
			String replacement) {
		String r = "r";
		int length = pattern.length();
		int p = 0, lastp = p;

		while ((p = source.indexOf(pattern, lastp)) != -1) {
			r += source.substring(lastp, p) + replacement;
			lastp = p + length;
		}

		r += source.substring(lastp);
		return r.substring(1);
	}

	public static void restartRunnerIfEnabled() {
		if (!AutoFarmBot.paused)
			Service.getInstance().requestUpdate();
	}

	public static void refreshIfEnabled() {
		if (!Settings.autoDungeon) {
			GameScene.refresh();
		}
	}

	// Vẽ đường từ nhân vật tới các đối tượng được đánh dấu
	public static void drawTargetMarkers(Graphics2 g) {
		GameScene.paintScene(g);
		int[] yellow = findMarkerRect((short) 1);
		int[] red = findMarkerRect((short) 2);
		int[] white = findMarkerRect((short) 3);
		if (yellow != null) {
			g.setColor(0xFFFF00);
			g.drawLine(yellow[0], yellow[1], yellow[2], yellow[3]);
		}
		if (red != null) {
			g.setColor(0xFF0000);
			g.drawLine(red[0], red[1], red[2], red[3]);
		}
		if (white != null) {
			g.setColor(0x3EF0E3);
			g.drawLine(white[0], white[1], white[2], white[3]);
		}
	}

	private static int[] findMarkerRect(short type) {
		if (GameScene.mapObjects.size() > 0) {

			for (int i = 0; i < GameScene.mapObjects.size(); i++) {
				MapObject item = (MapObject) GameScene.mapObjects.elementAt(i);
				if (item == null || item.markerType != type) {
					continue;
				}

				int x1 = Actor.getPlayer().x - GameScene.cameraX;
				int y1 = Actor.getPlayer().y - GameScene.cameraY;
				int x2 = item.x - GameScene.cameraX;
				int y2 = item.y - GameScene.cameraY;

				return new int[] { x1, y1, x2, y2 };
			}
		}
		return null;
	}

	public static void startAutoThread() {
		// ===== Tạo luồng mới =====
		AutoFarmBot bot = new AutoFarmBot();
		Thread thread = new Thread(bot);
		thread.start();
	}

	private static AutoMenu instance;

	public static AutoMenu getInstance() {
		if (instance == null) {
			instance = new AutoMenu();
		}
		return instance;
	}
	
	public final ItemSlot addButton = new ItemSlot("Thêm vào d.s nhặt", 66607);
	public final ItemSlot multiUseButton = new ItemSlot("Sử dụng nhiều", 66608);
	
	public AutoMenu() {
		new ToolText();
	
		// Mở setting auto
		RecordStore store;
		try {
			store = RecordStore.openRecordStore("chipAutoSetting", false);
			if (store != null && store.getNumRecords() == 8) {

				String packetMode = new String(store.getRecord(1));
				String limitRange = new String(store.getRecord(2));
				String cycleZones = new String(store.getRecord(3));
				String rank1 = new String(store.getRecord(4));
				String rank2 = new String(store.getRecord(5));
				String rank3 = new String(store.getRecord(6));
				String maxRange = new String(store.getRecord(7));
				String zoneSequence = new String(store.getRecord(8));

				AutoFarmBot.packetMode = packetMode.equals("true");
				AutoFarmBot.rangeLimited = limitRange.equals("true");
				AutoFarmBot.cycleZones = cycleZones.equals("true");
				AutoFarmBot.rankAllowed[0] = rank1.equals("true");
				AutoFarmBot.rankAllowed[1] = rank2.equals("true");
				AutoFarmBot.rankAllowed[2] = rank3.equals("true");
				AutoFarmBot.zoneSequence = zoneSequence;
				try {
					AutoFarmBot.maxRange = Integer.parseInt(maxRange);
				} catch (NumberFormatException ignored) {
					AutoFarmBot.maxRange = 300;
				}
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			ErrorLog.log("chipAutoSetting");
		}

		// Mở setting khác
		Settings.load();
		
		ErrorLog.load();
		
		try {
			store = RecordStore.openRecordStore("chipOtherSetting", false);
			if (store != null && store.getNumRecords() == 4) {

				String isPublic = new String(store.getRecord(1));
				String autoPickup = new String(store.getRecord(2));
				String autoDungeon = new String(store.getRecord(3));
				String LowFps = new String(store.getRecord(4));

				Settings.isPublic = isPublic.equals("true");
				Settings.autoPickup = autoPickup.equals("true");
				Settings.autoDungeon = autoDungeon.equals("true");
				Settings.lowFps = LowFps.equals("true");
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			ErrorLog.log("chipOtherSetting");
		}

		// Thông báo info tool
		ChatBanner.enqueue(ToolText.get(17), 150, Fonts.bannerFont);

		InfoPanel.getInstance().addEntry(Strings.titles[0], ToolText.get(16), ToolText.get(17));
		
	}
}
