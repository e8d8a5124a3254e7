package unnamed;

public final class Skill {
    public SkillTemplate template = new SkillTemplate();
    public int rangeX = 60;
    public int rangeY = 40;
    public long coolDown = 500L;
    public int maxTargets = 3;
    public long lastUse;
}
