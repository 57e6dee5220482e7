/**
 * Holds one hotkey binding, either an item or a skill; each setter clears the other, so getType
 * returns 0, 1 or -1 for empty. setSkill also copies the cooldown from the skill's Skill_Info and
 * sets action (1, 46, 0) when typeSkill is 2.
 */
public final class Hotkey 
{
	public MainItem itemcur;
	public MainSkill skill;

	public final void setItem(MainItem itemSource) {
		this.itemcur = itemSource;
		this.skill = null;
	}

	public final void setSkill(MainSkill skill, short idIcon) {
		this.skill = skill;
		this.skill.idIcon = idIcon;
		this.itemcur = null;
		Skill_Info skillInfo;
		if ((skillInfo = Skill_Info.getSkillFromID(skill.ID)).typeSkill == 2) {
			this.skill.setAction((byte) 1, (short) 46, (short) 0);
		}
		this.skill.cooldown = skillInfo.cooldown;
	}

	public final byte getType() {
		if (this.itemcur != null) {
			return 0;
		}
		return (byte) (this.skill != null ? 1 : -1);
	}
}
