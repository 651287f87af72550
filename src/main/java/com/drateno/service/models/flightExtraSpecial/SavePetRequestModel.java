/*
 * Pet part of a save payload, holding a quantity, a weight, three box dimensions and the animal's
 * species and breed.
 */
package com.drateno.service.models.flightExtraSpecial;

public class SavePetRequestModel
{
	/**
	 * All five sizes are whole ints with no unit stated here; each defaults to 0 and none is
	 * checked for sign or range.
	 */
	private int		petQuantity;
	private int		petWeight;
	private int		petBoxDepth;
	private int		petBoxWidth;
	private int		petBoxHeight;
	/**
	 * speciesOfAnimal and breedOfAnimal default to null.
	 */
	private String	speciesOfAnimal;
	private String	breedOfAnimal;
	/**
	 * breedOfAnimalId is stored separately from breedOfAnimal, and nothing here keeps the two
	 * consistent.
	 */
	private int		breedOfAnimalId;

	public String getBreedOfAnimal()
	{
		return breedOfAnimal;
	}

	public int getBreedOfAnimalId()
	{
		return breedOfAnimalId;
	}

	public int getPetBoxDepth()
	{
		return petBoxDepth;
	}

	public int getPetBoxHeight()
	{
		return petBoxHeight;
	}

	public int getPetBoxWidth()
	{
		return petBoxWidth;
	}

	public int getPetQuantity()
	{
		return petQuantity;
	}

	public int getPetWeight()
	{
		return petWeight;
	}

	public String getSpeciesOfAnimal()
	{
		return speciesOfAnimal;
	}

	public void setBreedOfAnimal(String breedOfAnimal)
	{
		this.breedOfAnimal = breedOfAnimal;
	}

	public void setBreedOfAnimalId(int breedOfAnimalId)
	{
		this.breedOfAnimalId = breedOfAnimalId;
	}

	public void setPetBoxDepth(int petBoxDepth)
	{
		this.petBoxDepth = petBoxDepth;
	}

	public void setPetBoxHeight(int petBoxHeight)
	{
		this.petBoxHeight = petBoxHeight;
	}

	public void setPetBoxWidth(int petBoxWidth)
	{
		this.petBoxWidth = petBoxWidth;
	}

	public void setPetQuantity(int petQuantity)
	{
		this.petQuantity = petQuantity;
	}

	public void setPetWeight(int petWeight)
	{
		this.petWeight = petWeight;
	}

	public void setSpeciesOfAnimal(String speciesOfAnimal)
	{
		this.speciesOfAnimal = speciesOfAnimal;
	}

}
