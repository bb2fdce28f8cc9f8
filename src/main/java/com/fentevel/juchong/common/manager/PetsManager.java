package com.fentevel.juchong.common.manager;

import com.fentevel.juchong.entity.Pet;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's pets as last loaded from the backend.
 */
public class PetsManager {

    private static final PetsManager instance = new PetsManager();

    private List<Pet> petList = new ArrayList<>();

    public static PetsManager getInstance() {
        return instance;
    }

    public List<Pet> getPetList() {
        return petList;
    }

    public void setPetList(List<Pet> list) {
        petList = list == null ? new ArrayList<Pet>() : list;
    }

    /**
     * Returns the pet with this id, or null if there is none.
     */
    public Pet getFromId(long id) {
        for (Pet pet : petList) {
            if (pet.getId() == id) {
                return pet;
            }
        }
        return null;
    }
}
