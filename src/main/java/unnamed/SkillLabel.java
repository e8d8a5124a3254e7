package unnamed;

public final class SkillLabel {
	private String label;

	public final String getText() {
		if (this.label == null) {
			// các loại này lưu giá trị theo phần nghìn
			if (info.type == 62
					|| info.type == 64
					|| info.type == 70) {
				float count = value / 1000.0F;
				this.label = AutoMenu.replaceAll(this.info.template, "#", count + "");
			} else {
				this.label = AutoMenu.replaceAll(this.info.template, "#",
						value + "");
			}
		}
		return this.label;
	}

	public SkillData info;

	public int value;
}
