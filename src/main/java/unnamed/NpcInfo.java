package unnamed;

public final class NpcInfo {
	public String name;

	public int speed;

	public BodyPart[] parts;

	public String[] options;

	public int offsetX;

	public int offsetY;

	public byte kind;
}
