package unnamed;

public final class SkillData {
	public String template;

	public int type;

}
